/*
 * Describes each kind of value an intent extra or setting can hold. Each kind supplies a default,
 * converts an ExtraValue to and from the text Settings stores, and draws a Compose editor that
 * reports edits through onValueChange. Conversions and editors cast the incoming ExtraValue to the
 * subtype they expect and fall back to an empty or default value when the cast fails. Boolean, Int
 * and String shadow Kotlin's own types inside this class, which is why members spell out
 * kotlin.Int and kotlin.String.
 */
package net.zenbenor.vokibot

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

/** The kind of an intent extra or a setting value: its editor, its default and its stored text form. */
sealed class ExtraType(@StringRes val labelRes: kotlin.Int) {
    abstract fun defaultValue(): ExtraValue

    /** The text that Settings stores for [value]. */
    abstract fun toStoredSetting(value: ExtraValue): kotlin.String

    /** The value that a stored Settings text stands for; text it cannot read gives the default. */
    abstract fun fromStoredSetting(stored: kotlin.String): ExtraValue

    /**
     * Edits reach the caller only through onValueChange; the caller must store the new value and
     * pass it back for it to be shown.
     */
    @Composable
    abstract fun Editor(placeholder: kotlin.String, value: ExtraValue, onValueChange: (ExtraValue) -> Unit)

    /** A switch, stored as 1 or 0. */
    data object Boolean : ExtraType(R.string.extra_value_type_boolean) {
        override fun defaultValue() = ExtraValue.Bool(false)
        // Anything but a Bool holding true, including a value of another subtype, is stored as 0.
        override fun toStoredSetting(value: ExtraValue) = if ((value as? ExtraValue.Bool)?.value == true) "1" else "0"
        // Surrounding spaces are ignored and any other text reads as false, so " 1 " gives true
        // but "true" gives false.
        override fun fromStoredSetting(stored: kotlin.String) = ExtraValue.Bool(stored.trim() == "1")

        @Composable
        override fun Editor(placeholder: kotlin.String, value: ExtraValue, onValueChange: (ExtraValue) -> Unit) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(placeholder, Modifier.weight(1f))
                Switch((value as? ExtraValue.Bool)?.value == true, { onValueChange(ExtraValue.Bool(it)) })
            }
        }
    }

    /** A whole number, optionally within [min]..[max]. */
    data class Int(val min: kotlin.Int? = null, val max: kotlin.Int? = null) : ExtraType(R.string.extra_value_type_number) {
        /**
         * Starts at min when one is set, so Int(min = 5) defaults to 5; with no min, the default
         * is 0.
         */
        override fun defaultValue() = ExtraValue.Number(min ?: 0)
        override fun toStoredSetting(value: ExtraValue) = ((value as? ExtraValue.Number)?.value ?: 0).toString()
        /**
         * " 12 " reads as 12; text that is not a whole number, such as "1.5", gives the default.
         */
        override fun fromStoredSetting(stored: kotlin.String) =
            stored.trim().toIntOrNull()?.let { ExtraValue.Number(it) } ?: defaultValue()

        @Composable
        override fun Editor(placeholder: kotlin.String, value: ExtraValue, onValueChange: (ExtraValue) -> Unit) {
            // The typed text is local and keyed on value, so a new value from the caller replaces
            // whatever was typed.
            var text by remember(value) { mutableStateOf(((value as? ExtraValue.Number)?.value ?: 0).toString()) }
            val number = text.toIntOrNull()
            OutlinedTextField(
                text,
                {
                    text = it
                    // Only a whole number in range is reported; otherwise the field keeps the
                    // typed text and the caller keeps its last valid value. With max = 10, typing
                    // 12 shows the error state and reports nothing.
                    it.toIntOrNull()?.let { n -> if (inRange(n)) onValueChange(ExtraValue.Number(n)) }
                },
                Modifier.fillMaxWidth(),
                label = { Text(placeholder) },
                isError = number == null || !inRange(number),
                supportingText = if (min != null || max != null) ({ Text("${min ?: ""} … ${max ?: ""}") }) else null,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
            )
        }

        /**
         * A null bound leaves that side open; both bounds are inclusive.
         */
        private fun inRange(n: kotlin.Int) = (min == null || n >= min) && (max == null || n <= max)
    }

    /** Free text. */
    data object String : ExtraType(R.string.extra_value_type_text) {
        override fun defaultValue() = ExtraValue.Text("")
        override fun toStoredSetting(value: ExtraValue) = (value as? ExtraValue.Text)?.value ?: ""
        override fun fromStoredSetting(stored: kotlin.String) = ExtraValue.Text(stored)

        @Composable
        override fun Editor(placeholder: kotlin.String, value: ExtraValue, onValueChange: (ExtraValue) -> Unit) {
            // A value that is not Text shows as an empty field; each keystroke reports the whole
            // new text.
            OutlinedTextField(toStoredSetting(value), { onValueChange(ExtraValue.Text(it)) }, Modifier.fillMaxWidth(), label = { Text(placeholder) })
        }
    }

    /** A URI, stored as its text. */
    data object Uri : ExtraType(R.string.extra_value_type_uri) {
        override fun defaultValue() = ExtraValue.UriValue("")
        override fun toStoredSetting(value: ExtraValue) = (value as? ExtraValue.UriValue)?.value ?: ""
        override fun fromStoredSetting(stored: kotlin.String) = ExtraValue.UriValue(stored)

        @Composable
        override fun Editor(placeholder: kotlin.String, value: ExtraValue, onValueChange: (ExtraValue) -> Unit) {
            OutlinedTextField(
                toStoredSetting(value), { onValueChange(ExtraValue.UriValue(it)) }, Modifier.fillMaxWidth(),
                label = { Text(placeholder) }, singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
            )
        }
    }

    /** A list of texts, stored joined by [separator]; `StringArray` alone joins them by commas. */
    open class StringArray(val separator: kotlin.String = ",") : ExtraType(R.string.extra_value_type_text_list) {
        override fun defaultValue(): ExtraValue = ExtraValue.TextList(emptyList())
        override fun toStoredSetting(value: ExtraValue) = ((value as? ExtraValue.TextList)?.value ?: emptyList()).joinToString(separator)
        /**
         * An empty text reads as an empty list; otherwise split keeps empty pieces, so "a,,b"
         * gives [a, "", b].
         */
        override fun fromStoredSetting(stored: kotlin.String): ExtraValue =
            ExtraValue.TextList(if (stored.isEmpty()) emptyList() else stored.split(separator))

        @Composable
        override fun Editor(placeholder: kotlin.String, value: ExtraValue, onValueChange: (ExtraValue) -> Unit) =
            TextListEditor(placeholder, (value as? ExtraValue.TextList)?.value ?: emptyList()) { onValueChange(ExtraValue.TextList(it)) }

        /**
         * The companion extends the class, so the bare name StringArray works as an ExtraType
         * without a constructor call.
         */
        companion object : StringArray()
    }

    /** A list of URIs. */
    data object UriList : ExtraType(R.string.extra_value_type_uri_list) {
        override fun defaultValue() = ExtraValue.UriList(emptyList())
        override fun toStoredSetting(value: ExtraValue) = ((value as? ExtraValue.UriList)?.value ?: emptyList()).joinToString(" ")
        /**
         * Reading splits on spaces and drops empty pieces, so "a  b" gives [a, b] and an empty
         * text gives an empty list.
         */
        override fun fromStoredSetting(stored: kotlin.String) =
            ExtraValue.UriList(stored.split(' ').filter { it.isNotEmpty() })

        @Composable
        override fun Editor(placeholder: kotlin.String, value: ExtraValue, onValueChange: (ExtraValue) -> Unit) =
            TextListEditor(placeholder, (value as? ExtraValue.UriList)?.value ?: emptyList()) { onValueChange(ExtraValue.UriList(it)) }
    }

    /** One of [options], stored as the option's value; another text may be typed as a custom value. */
    data class Enum(val options: List<Option>) : ExtraType(R.string.extra_value_type_enum) {
        /**
         * Takes the first option, so options must not be empty.
         */
        override fun defaultValue() = ExtraValue.Text(options.first().value)
        override fun toStoredSetting(value: ExtraValue) = (value as? ExtraValue.Text)?.value ?: options.first().value
        override fun fromStoredSetting(stored: kotlin.String) = ExtraValue.Text(stored)

        @Composable
        override fun Editor(placeholder: kotlin.String, value: ExtraValue, onValueChange: (ExtraValue) -> Unit) {
            val current = toStoredSetting(value)
            // The option whose value equals the current text, or null for a custom value.
            val option = options.firstOrNull { it.value == current }
            // Starts in custom mode when the current value matches no option; after that, only the
            // menu switches it.
            var custom by remember { mutableStateOf(option == null) }
            var expanded by remember { mutableStateOf(false) }
            val customLabel = stringResource(R.string.enum_option_custom_value)
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                ExposedDropdownMenuBox(expanded, { expanded = it }) {
                    // Read-only: shows the custom label in custom mode, else the matched option's
                    // label, else the raw value.
                    OutlinedTextField(
                        if (custom) customLabel else option?.let { stringResource(it.labelRes) } ?: current,
                        {},
                        Modifier.menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable).fillMaxWidth(),
                        readOnly = true,
                        label = { Text(placeholder) },
                        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded) },
                    )
                    ExposedDropdownMenu(expanded, { expanded = false }) {
                        options.forEach {
                            DropdownMenuItem({ Text(stringResource(it.labelRes)) }, {
                                expanded = false
                                custom = false
                                onValueChange(ExtraValue.Text(it.value))
                            })
                        }
                        // Picking custom only switches mode; the value stays as it was until text
                        // is typed in the field below.
                        DropdownMenuItem({ Text(customLabel) }, {
                            expanded = false
                            custom = true
                        })
                    }
                }
                if (custom) {
                    // Edits the stored text directly; typing an option's value here still leaves
                    // custom mode on.
                    OutlinedTextField(current, { onValueChange(ExtraValue.Text(it)) }, Modifier.fillMaxWidth(), label = { Text(customLabel) })
                }
            }
        }
    }

    /**
     * Any set of [options]: with [bitmask] the stored text is the sum of the chosen values (numbers),
     * otherwise the chosen values joined by commas.
     */
    data class Flags(val options: List<Option>, val bitmask: kotlin.Boolean = true) : ExtraType(R.string.extra_value_type_flags) {
        override fun defaultValue() = ExtraValue.TextList(emptyList())
        override fun toStoredSetting(value: ExtraValue): kotlin.String {
            val chosen = (value as? ExtraValue.TextList)?.value ?: emptyList()
            // With options 1, 2 and 4 and chosen [1, 4], bitmask storage gives "5", and without
            // bitmask it gives "1,4". In bitmask mode, every chosen value must parse as a whole
            // number.
            return if (bitmask) chosen.sumOf { it.toInt() }.toString() else chosen.joinToString(",")
        }

        override fun fromStoredSetting(stored: kotlin.String): ExtraValue {
            val chosen = if (bitmask) {
                val mask = stored.trim().toIntOrNull() ?: 0
                // Keeps, in option order, each option that shares a bit with the mask: mask 5
                // gives [1, 4], and unreadable text counts as 0 and gives none.
                options.map { it.value }.filter { mask and it.toInt() != 0 }
            } else {
                // " a, b,," gives [a, b].
                stored.split(',').map { it.trim() }.filter { it.isNotEmpty() }
            }
            return ExtraValue.TextList(chosen)
        }

        @Composable
        override fun Editor(placeholder: kotlin.String, value: ExtraValue, onValueChange: (ExtraValue) -> Unit) {
            val chosen = (value as? ExtraValue.TextList)?.value ?: emptyList()
            Column {
                Text(placeholder)
                options.forEach { option ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(option.value in chosen, { on ->
                            onValueChange(ExtraValue.TextList(options.map { it.value }.filter { if (it == option.value) on else it in chosen }))
                        })
                        Text(stringResource(option.labelRes))
                    }
                }
            }
        }
    }

    /** A value of an [Enum] or [Flags] with its label. */
    data class Option(val value: kotlin.String, @StringRes val labelRes: kotlin.Int)
}

/** Texts that can be added one by one and removed. */
@Composable
private fun TextListEditor(placeholder: String, items: List<String>, onChange: (List<String>) -> Unit) {
    // The text being typed stays here, apart from the caller's list, until Add is pressed.
    var draft by remember { mutableStateOf("") }
    Column {
        items.forEachIndexed { index, item ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(item, Modifier.weight(1f))
                // Removes by position, so only this one of several equal texts goes.
                IconButton({ onChange(items.filterIndexed { i, _ -> i != index }) }) {
                    Icon(painterResource(R.drawable.ic_close), stringResource(R.string.free_string_set_remove))
                }
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(draft, { draft = it }, Modifier.weight(1f), label = { Text(placeholder) }, singleLine = true)
            TextButton({
                // Appends the draft and then clears it; the button is disabled while the draft is
                // empty, so this editor never adds an empty entry.
                onChange(items + draft)
                draft = ""
            }, enabled = draft.isNotEmpty()) { Text(stringResource(R.string.free_string_set_add_value)) }
        }
    }
}

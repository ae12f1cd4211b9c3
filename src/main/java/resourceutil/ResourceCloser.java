/*
 * Closes a resource according to its runtime type and also provides a small hash-combining helper.
 * Executor services are shut down and waited on, except the ForkJoin common pool, which is left
 * running.
 */
package resourceutil;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

/**
 * Internal resource-closing utilities.
 *
 */
public abstract class ResourceCloser {

  /**
   * A null resource matches no instanceof test and ends in the IllegalArgumentException; any
   * exception thrown by close propagates to the caller.
   */
  public static void closeResource(AutoCloseable resource) throws Exception {
    if (resource instanceof AutoCloseable) {
      resource.close();
    } else if (resource instanceof ExecutorService) {
      closeExecutorService((ExecutorService) resource);
    } else if (resource instanceof TypedArray) {
      ((TypedArray) resource).recycle();
    } else if (resource instanceof MediaMetadataRetriever) {
      ((MediaMetadataRetriever) resource).release();
    } else if (resource instanceof MediaDrm) {
      ((MediaDrm) resource).release();
    } else {
      throw new IllegalArgumentException();
    }
  }

  private static void closeExecutorService(ExecutorService executorService) {
    // The common pool is shared across the process, so this method returns without shutting it
    // down.
    if (executorService == ForkJoinPool.commonPool()) {
      return;
    }
    boolean terminated = executorService.isTerminated();
    if (terminated) {
      return;
    }
    executorService.shutdown();
    boolean interrupted = false;
    while (!terminated) {
      try {
        // Wait until the executor finishes; on interruption force shutdown once and keep waiting.
        terminated = executorService.awaitTermination(1, TimeUnit.DAYS);
      } catch (InterruptedException e) {
        if (!interrupted) {
          executorService.shutdownNow();
          interrupted = true;
        }
      }
    }
    // Restores the interrupt flag that the loop caught, so callers still see that the thread was
    // interrupted.
    if (interrupted) {
      Thread.currentThread().interrupt();
    }
  }

  /**
   * Integer.hashCode(h) is h itself, so the result is (h + hash) * multiplier with int wraparound;
   * h 3, hash 5, multiplier 31 gives 248.
   */
  public static int combineHash(int h, int hash, int multiplier) {
    return (Integer.hashCode(h) + hash) * multiplier;
  }


}

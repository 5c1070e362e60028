/*
 * Tests CoroutineStarter's two entry points with hand-made dispatchers and continuations. The
 * queueing dispatcher stores each block for the test to run later, the rejecting one throws a
 * fixed exception, and each continuation records its resumption as a line in heard. The tests
 * check that startCoroutineCancellable resumes the completion with the function's result only when
 * the dispatched block runs, that startCoroutine resumes a given continuation with Unit, and that
 * a dispatcher failure reaches the completion as a failure and is also thrown to the caller.
 */
package app.coroutines;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineDispatcher;
import org.junit.Test;

public class CoroutineStarterTest {
  private final List<String> heard = new ArrayList<>();
  private final List<Runnable> queued = new ArrayList<>();
  /**
   * Blocks run only when the test runs them, which makes the moment of dispatch visible.
   */
  private final CoroutineDispatcher queueing = new CoroutineDispatcher() {
    public void dispatch(CoroutineContext context, Runnable block) { queued.add(block); }
  };
  /**
   * One instance, so assertSame can show that the very exception is rethrown.
   */
  private final IllegalStateException boom = new IllegalStateException("boom");
  private final CoroutineDispatcher rejecting = new CoroutineDispatcher() {
    public void dispatch(CoroutineContext context, Runnable block) { throw boom; }
  };

  private Continuation<Object> continuation(String name, CoroutineContext context) {
    return new Continuation<>() {
      public CoroutineContext getContext() { return context; }
      public void resumeWith(Object result) {
        // From Java, resumeWith gets either the plain value or a Result.Failure, so success prints
        // as, e.g., "completion 4".
        heard.add(name + " " + (result instanceof Result.Failure f ? "failed " + f.exception.getMessage() : result));
      }
    };
  }

  @Test
  public void startCoroutineCancellableCompletesWithTheFunctionsResultOnTheDispatcher() {
    // The lambda returns at once without suspending, so "four" gives the result 4.
    Function2<String, Continuation<? super Object>, Object> length = (receiver, c) -> receiver.length();
    CoroutineStarter.startCoroutineCancellable(length, "four", continuation("completion", queueing), null);
    // Nothing is heard until the queued block is run.
    assertEquals(List.of(), heard);
    queued.remove(0).run();
    assertEquals(List.of("completion 4"), heard);
  }

  @Test
  public void startCoroutineResumesTheContinuationWithUnit() {
    CoroutineStarter.startCoroutine(continuation("started", EmptyCoroutineContext.INSTANCE),
        continuation("completion", EmptyCoroutineContext.INSTANCE));
    assertEquals(List.of("started " + Unit.INSTANCE), heard);
  }

  @Test
  public void aFailureOnTheWayReachesTheCompletionAndIsRethrown() {
    Function2<String, Continuation<? super Object>, Object> echo = (receiver, c) -> receiver;
    assertSame(boom, assertThrows(IllegalStateException.class, () -> CoroutineStarter.startCoroutineCancellable(
        echo, "x", continuation("completion", rejecting), null)));
    // The created coroutine is intercepted by the rejecting dispatcher from own's context, so
    // starting it throws boom.
    Continuation<Unit> created = ContinuationKt.createCoroutine(echo, "x", continuation("own", rejecting));
    assertSame(boom, assertThrows(IllegalStateException.class, () -> CoroutineStarter.startCoroutine(
        created, continuation("completion", EmptyCoroutineContext.INSTANCE))));
    // One failure line per call, and own itself is never resumed.
    assertEquals(List.of("completion failed boom", "completion failed boom"), heard);
  }
}

/*
 * Starts Kotlin coroutines from Java. startCoroutineCancellable builds a coroutine from a suspend
 * block, receiver and completion, passes it through the context's interceptor, and resumes it with
 * Unit in cancellable mode. startCoroutine does the same for a continuation that already exists.
 * If creation or the first resume throws, the failure is handed to completion and then rethrown
 * unchecked.
 */
package app.coroutines;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

public abstract class CoroutineStarter {

    /**
     * Default-argument bridge: when bit 4 of the mask is set, onCancellation was not supplied and is
     * passed as null.
     */
    public static void startCoroutineCancellable$default(Function2 block, Object receiver, Continuation completion, Function1 onCancellation, int mask, Object unused) {
        // Example: mask 4 gives 4 & 4 = 4, so onCancellation becomes null; mask 0 keeps the
        // supplied value. The trailing argument is ignored.
        if ((mask & 4) != 0) {
            onCancellation = null;
        }
        startCoroutineCancellable(block, receiver, completion, onCancellation);
    }

    public static final <R, T> void startCoroutineCancellable(Function2<? super R, ? super Continuation<? super T>, ? extends Object> block, R receiver, Continuation<? super T> completion, Function1<? super Throwable, Unit> onCancellation) {
        try {
            // The coroutine is created without interception and then intercepted, so the first
            // resume goes through the dispatcher of the completion's context.
            Continuation intercepted = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));
            // onCancellation goes along with the resume so it can run if the coroutine is
            // cancelled before it gets going.
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, onCancellation);
        } catch (Throwable th) {
            // Completion gets the failure so whatever awaits it sees the exception instead of
            // waiting forever, and the caller sees it too.
            resumeWithException(completion, th);
        }
    }

    public static final void startCoroutine(Continuation<? super Unit> continuation, Continuation<?> completion) {
        try {
            Continuation intercepted = IntrinsicsKt.intercepted(continuation);
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, null);
        } catch (Throwable th) {
            resumeWithException(completion, th);
        }
    }

    // Resumes the continuation with the failure, then rethrows it.
    private static final void resumeWithException(Continuation<?> continuation, Throwable th) {
        continuation.resumeWith(ResultKt.createFailure(th));
        // sneakyThrow never returns. Its RuntimeException return type only lets this line be
        // written as a throw statement.
        throw CoroutineStarter.<RuntimeException>sneakyThrow(th);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // Generics are erased, so the cast checks nothing, and checked throwables pass through
        // undeclared.
        throw (E) thrown;
    }
}

/*
 * Plain JUnit tests of coroutine helpers: how CompletedContinuation runs its handlers, its
 * defaults constructor, copy and equality, then DispatchRunnable and the CLOSED segment
 * placeholder. The delegate continuation does nothing; it only lets the test build the
 * CancellableContinuationImpl that invokeHandlers takes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CancelHandler;
import kotlinx.coroutines.CancellableContinuationImpl;
import org.junit.Test;

public class CoroutineLeafTest {
    @Test
    public void completedContinuationHandsTheCauseToItsHandlersInOrder() {
        List<String> calls = new ArrayList<>();
        CancelHandler handler = cause -> calls.add("handler " + cause.getMessage());
        UnaryFunction<Throwable, Unit> onCancellation = cause -> {
            calls.add("onCancellation " + cause.getMessage());
            return Unit.INSTANCE;
        };
        // The final null is the cancel cause, so done does not count as cancelled.
        CompletedContinuation done = new CompletedContinuation("r", handler, onCancellation, "idem", null);
        Continuation<Object> delegate = new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
            }
        };
        // The cancel handler runs before onCancellation, and both receive the cause passed here.
        done.invokeHandlers(new CancellableContinuationImpl<>(delegate, 1), new IllegalStateException("stop"));
        assertEquals(List.of("handler stop", "onCancellation stop"), calls);

        // The int 6 has bits 1 and 2 set, so the second and third parameters, cancelHandler and
        // onCancellation, take their defaults of null while the others keep the given values; the
        // non-null cause makes it cancelled.
        CompletedContinuation masked = new CompletedContinuation("r", handler, onCancellation, "idem", new Exception(), 6, null);
        assertNull(masked.cancelHandler);
        assertNull(masked.onCancellation);
        assertEquals("idem", masked.idempotentResume);
        assertTrue(masked.isCancelled());
        assertFalse(done.isCancelled());
        // Mask 1 has only bit 0 set, so result keeps done's "r" and "new" is ignored, while the
        // nulls given for the other fields are taken as they stand.
        CompletedContinuation copy = CompletedContinuation.copy$default(done, "new", null, null, null, null, 1, null);
        assertEquals("r", copy.result);
        assertNull(copy.cancelHandler);
        // A copy with equal fields is equal and has the same hash code.
        assertEquals(done, done.copy("r", handler, onCancellation, "idem", null));
        assertEquals(done.hashCode(), done.copy("r", handler, onCancellation, "idem", null).hashCode());
    }

    @Test
    public void dispatchRunnableAndSegmentsDoTheirOneThing() {
        List<DispatchedTask> ran = new ArrayList<>();
        DispatchedTask task = () -> { };
        // Running the DispatchRunnable hands its task to the function given first.
        new DispatchRunnable(ran::add, task).run();
        assertEquals(List.of(task), ran);

        // CLOSED counts as a placeholder and requireSegment rejects it; an ordinary SegmentBase
        // passes through unchanged.
        assertTrue(SegmentUtilsKt.isPlaceholder(SegmentBaseKt.CLOSED));
        assertThrows(IllegalStateException.class, () -> SegmentUtilsKt.requireSegment(SegmentBaseKt.CLOSED));
        Object segment = new SegmentBase() { };
        assertSame(segment, SegmentUtilsKt.requireSegment(segment));
        assertFalse(SegmentUtilsKt.isPlaceholder(segment));
    }
}

/*
 * Immutable value that holds the outcome of a cancellable continuation together with an optional
 * cancel handler, an onCancellation callback, an idempotent-resume token and a cancellation cause.
 * isCancelled reports whether a cause is present. invokeHandlers passes the cause to the
 * continuation's callCancelHandler and callOnCancellation for whichever callbacks are set. copy
 * and copy$default build modified copies, and copy$default uses a bit mask to choose which fields
 * keep their old value. equals and hashCode both cover all five fields.
 */
package unnamed;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.CancelHandler;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class CompletedContinuation {
    public final Object idempotentResume;
    public final CancelHandler cancelHandler;
    public final UnaryFunction<Throwable, Unit> onCancellation;
    public final Object result;
    public final Throwable cancelCause;

    public CompletedContinuation(Object result, CancelHandler cancelHandler,
        UnaryFunction<? super Throwable, Unit> onCancellation, Object idempotentResume,
        Throwable cancelCause) {
        this.result = result;
        this.cancelHandler = cancelHandler;
        this.onCancellation = (UnaryFunction<Throwable, Unit>) onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }

    /**
     * Mask bits 2, 4, 8 and 16 replace cancelHandler, onCancellation, idempotentResume and
     * cancelCause with null, and result is always taken as given. For example, i2 = 6 keeps
     * result, idempotentResume and cancelCause and nulls the handler and the callback.
     */
    public CompletedContinuation(Object result, CancelHandler cancelHandler,
        UnaryFunction onCancellation, Object idempotentResume, Throwable cancelCause, int i2, DefaultConstructorMarker c) {
        this(result, (i2 & 2) != 0 ? null : cancelHandler, (i2 & 4) != 0 ? null : onCancellation, (i2 & 8) != 0 ? null : idempotentResume, (i2 & 16) != 0 ? null : cancelCause);
    }

    public final boolean isCancelled() {
        return this.cancelCause != null;
    }

    /**
     * The cancel handler is called before onCancellation, and a callback whose field is null is
     * skipped.
     */
    public final void invokeHandlers(CancellableContinuationImpl<?> cancellableContinuation, Throwable th) {
        CancelHandler handler = this.cancelHandler;
        if (handler != null) {
            cancellableContinuation.callCancelHandler(handler, th);
        }
        UnaryFunction unaryFunction = this.onCancellation;
        if (unaryFunction != null) {
            cancellableContinuation.callOnCancellation(unaryFunction, th);
        }
    }

    /**
     * Each set mask bit keeps x's own field instead of the argument: 1 is result, 2 cancelHandler,
     * 4 onCancellation, 8 idempotentResume and 16 cancelCause. With i = 17 the copy keeps x.result
     * and x.cancelCause and takes m, xk and o1. The last parameter is not read.
     */
    public static CompletedContinuation copy$default(CompletedContinuation x, Object o, CancelHandler m, UnaryFunction xk,
        Object o1, Throwable e, int i, Object o2) {
        return x.copy( (i & 1) != 0 ? x.result: o, (i & 2) != 0 ? x.cancelHandler : m,
            (i & 4) != 0 ? x.onCancellation : xk, (i & 8) != 0 ? x.idempotentResume : o1,
            (i & 16) != 0 ? x.cancelCause : e);
    }

    public final CompletedContinuation copy( Object result,  CancelHandler
        cancelHandler, UnaryFunction<? super Throwable, Unit> onCancellation, Object idempotentResume,
        Throwable cancelCause) {
        return new CompletedContinuation(result, cancelHandler, onCancellation, idempotentResume, cancelCause);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompletedContinuation)) {
            return false;
        }
        CompletedContinuation completedContinuation = (CompletedContinuation) obj;
        if (!Objects.equals( this.result,  completedContinuation.result)) {
            return false;
        }
        if (!Objects.equals( this.cancelHandler,  completedContinuation.cancelHandler)) {
            return false;
        }
        if (!Objects.equals( this.onCancellation,  completedContinuation.onCancellation)) {
            return false;
        }
        if (!Objects.equals( this.idempotentResume,  completedContinuation.idempotentResume)) {
            return false;
        }
        return Objects.equals( this.cancelCause,  completedContinuation.cancelCause);
    }

    @Override
    public int hashCode() {
        // Folds the fields in constructor order as (((r*31 + h)*31 + c)*31 + t)*31 + e, where r is
        // result, h the handler, c the callback, t the token and e the cause. A null field counts
        // as 0, and the fields are the same ones equals compares.
        Object obj = this.result;
        int i2 = 0;
        int dVar = (obj == null ? 0 : obj.hashCode()) * 31;
        CancelHandler cancelHandler = this.cancelHandler;
        int dVar2 = dVar + (cancelHandler == null ? 0 : cancelHandler.hashCode());
        UnaryFunction<Throwable, Unit> unaryFunction = this.onCancellation;
        int dVar3 = dVar2 * 31;
        dVar3 += (unaryFunction == null ? 0 : unaryFunction.hashCode());
        Object obj2 = this.idempotentResume;
        int dVar4 = dVar3 * 31;
        int hashCode = (dVar4 + (obj2 == null ? 0 : obj2.hashCode())) * 31;
        Throwable th = this.cancelCause;
        if (th != null) {
            i2 = th.hashCode();
        }
        return hashCode + i2;
    }

    @Override
    public String toString() {
        return "CompletedContinuation("
            + "result" + "=" + this.result
            + ", " + "cancelHandler" + "=" + this.cancelHandler
            + ", " + "onCancellation" + "=" + this.onCancellation
            + ", " + "idempotentResume" + "=" + this.idempotentResume
            + ", " + "cancelCause" + "=" + this.cancelCause
            + ")";
    }
}

/*
 * Redeclares Kotlin's one-argument invoke so Java code can implement it.
 */
package unnamed;

public interface UnaryFunction<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
    R invoke(P1 p1);
}

/*
 * Keeps up to maxPoolSize released objects in a fixed array that works as a stack: release pushes
 * at size and acquire pops the most recent one. A full pool rejects a release by returning false;
 * an empty pool returns null from acquire.
 */
package unnamed

import androidx.core.util.Pools

/**
 * 固定容量的对象池。
 *
 * 设计要点：
 *   - 在构造时预分配固定大小的数组。
 *   - 存储为 Any?，类型安全由泛型在编译时保证。
 */
class FixedObjectPool<T : Any>(maxPoolSize: Int) : Pools.Pool<T> {

    private val pool: Array<Any?>
    private var size: Int = 0

    init {
        if (maxPoolSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        this.pool = arrayOfNulls(maxPoolSize)
    }

    /**
     * 从池中取出一个对象。
     *
     * - 若池中有剩余对象，取出最后一个并返回
     * - 若池为空，返回 null（调用方可选择自行创建）
     *
     * @return T 或 null（池为空时）
     */
    override fun acquire(): T? {
        return if (size > 0) {
            val index = --size
            val instance = pool[index]
            // Clearing the slot drops the pool's reference to the object handed out.
            pool[index] = null
            @Suppress("UNCHECKED_CAST")
            instance as T
        } else {
            null
        }
    }

    override fun release(instance: T): Boolean {
        // An identity scan over the live slots, so releasing the same object twice throws.
        if (containsInstance(instance)) {
            throw IllegalStateException("Already in the pool!")
        }
        if (size < pool.size) {
            pool[size] = instance
            size++
            return true
        }
        return false
    }

    fun containsInstance(instance: T): Boolean {
        for (i in 0 until size) {
            if (pool[i] === instance) {
                return true
            }
        }
        return false
    }
}

// Stand-in for the OkHttp fork's ConnectionPool.evict(Address) (the fork no registry serves; served
// okhttp 3.12 can only evict every idle connection): closes and drops the pool's idle connections to
// one address, as evictAll does for all of them.
@file:JvmName("ConnectionPoolEvict")

package okhttp3

import okhttp3.internal.Util
import okhttp3.internal.connection.RealConnection
import java.util.Deque

private val connectionsField = ConnectionPool::class.java.getDeclaredField("connections").apply { isAccessible = true }

fun ConnectionPool.evict(address: Address) {
    val evicted = mutableListOf<RealConnection>()
    synchronized(this) {
        @Suppress("UNCHECKED_CAST")
        val connections = connectionsField.get(this) as Deque<RealConnection>
        val i = connections.iterator()
        while (i.hasNext()) {
            val connection = i.next()
            if (connection.allocations.isEmpty() && connection.route().address() == address) {
                connection.noNewStreams = true
                evicted.add(connection)
                i.remove()
            }
        }
    }
    evicted.forEach { Util.closeQuietly(it.socket()) }
}

/*
 * Stand-in for the Android support library's SimpleArrayMap (not served under this name): the
 * framework's ArrayMap holds the entries.
 */
package android.support.v4.util;

public class SimpleArrayMap<K, V> {

    final android.util.ArrayMap<K, V> map = new android.util.ArrayMap<>();

    public V get(Object key) {
        return map.get(key);
    }

    public V put(K key, V value) {
        return map.put(key, value);
    }

    public void putAll(SimpleArrayMap<? extends K, ? extends V> array) {
        map.putAll(array.map);
    }

    public V remove(Object key) {
        return map.remove(key);
    }

    public V removeAt(int index) {
        return map.removeAt(index);
    }

    public K keyAt(int index) {
        return map.keyAt(index);
    }

    public V valueAt(int index) {
        return map.valueAt(index);
    }

    public V setValueAt(int index, V value) {
        return map.setValueAt(index, value);
    }

    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    public int size() {
        return map.size();
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    public void clear() {
        map.clear();
    }

    @Override
    public boolean equals(Object object) {
        // Only another SimpleArrayMap can be equal here, but the support library's also equals any
        // java.util.Map holding the same entries.
        return object instanceof SimpleArrayMap && map.equals(((SimpleArrayMap<?, ?>) object).map);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }

    @Override
    public String toString() {
        return map.toString();
    }
}

/*
 * Plain JUnit tests of data helpers: SubByteString windows, a MapEntrySetView over an
 * ImmutableMap, generic type resolution in TypeUtils, and the small helpers OrderedGroup,
 * CollectionHelper, IdentityStringPair, FixedObjectPool and ArrayUtils. StringList and Names exist
 * so that their generic superclasses carry the type arguments TypeUtils resolves. Leaf is a Node
 * that compares by name, so OrderedGroup can sort it.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.ImmutableMap;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class DataLeafTest {
    /**
     * A subclass keeps its superclass's type arguments at run time, which erasure removes from a
     * plain new ArrayList<String>().
     */
    static class StringList extends ArrayList<String> {}

    static class Names extends HashMap<String, List<Integer>> {}

    @Test
    public void subByteStringReadsAndCopiesItsWindow() {
        // Offset 2 and length 4 cover bytes 2 to 5, so byteAt(3) reads element 2 + 3 = 5, and 4 or
        // -1 fall outside.
        SubByteString view = new SubByteString(new byte[] {0, 1, 2, 3, 4, 5, 6}, 2, 4);
        assertEquals(4, view.size());
        assertEquals(2, view.byteAt(0));
        assertEquals(5, view.byteAt(3));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> view.byteAt(4));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> view.byteAt(-1));

        byte[] target = new byte[5];
        // Starting 1 into the window (byte 3), three bytes go to target positions 2 to 4, giving
        // {0, 0, 3, 4, 5}.
        view.copyTo(target, 1, 2, 3);
        assertArrayEquals(new byte[] {0, 0, 3, 4, 5}, target);
        // Offset 1 plus length 3 runs past an array of 3.
        assertThrows(IndexOutOfBoundsException.class, () -> new SubByteString(new byte[3], 1, 3));
    }

    @Test
    public void entrySetViewMatchesTheMapsEntries() {
        ImmutableMap<String, Integer> map = ImmutableMap.of("a", 1, "b", 2);
        MapEntrySetView entries = new MapEntrySetView() {
            @Override
            public ImmutableMap<?, ?> backingMap() {
                return map;
            }

            @Override
            public Iterator iterator() {
                return map.entrySet().iterator();
            }
        };
        // An entry matches only if its key is present with an equal value; an object that is not
        // an entry never matches.
        assertTrue(entries.contains(new AbstractMap.SimpleEntry<>("a", 1)));
        assertFalse(entries.contains(new AbstractMap.SimpleEntry<>("a", 2)));
        assertFalse(entries.contains(new AbstractMap.SimpleEntry<>("c", null)));
        assertFalse(entries.contains("a"));
        assertEquals(2, entries.size());
        // Hash code and equality agree with the map's own entry set.
        assertEquals(map.entrySet().hashCode(), entries.hashCode());
        assertEquals(map.entrySet(), entries);
    }

    @Test
    public void typeUtilsResolveGenericTypes() throws Exception {
        Type listOfString = StringList.class.getGenericSuperclass();
        assertEquals(String.class, TypeUtils.collectionElementType(StringList.class, StringList.class));
        assertTrue(TypeUtils.equalTypes(listOfString, TypeUtils.genericSupertypeOf(StringList.class)));
        assertEquals(ArrayList.class, TypeUtils.rawTypeOf(listOfString));
        Type[] keyValue = TypeUtils.mapKeyAndValueTypes(Names.class, Names.class);
        assertEquals(String.class, keyValue[0]);
        assertEquals(List.class, ((ParameterizedType) keyValue[1]).getRawType());
        assertTrue(TypeUtils.equalTypes(String[].class, TypeUtils.genericArrayTypeOf(String.class)));
        assertEquals(ArrayList[].class, TypeUtils.rawTypeOf(TypeUtils.genericArrayTypeOf(listOfString)));
        // Nested upper-bound wildcards on Number still have Number as their raw type, while a
        // lower bound gives Object.
        assertEquals(Number.class, TypeUtils.rawTypeOf(TypeUtils.subtypeOf(TypeUtils.subtypeOf(Number.class))));
        assertEquals(Object.class, TypeUtils.rawTypeOf(TypeUtils.supertypeOf(Number.class)));
        // Each '$' becomes '_' and "JsonAdapter" is appended.
        assertEquals("Outer_InnerJsonAdapter", TypeUtils.adapterClassName("Outer$Inner"));
        // String is not a Map, so asking for its Map supertype is refused.
        assertThrows(IllegalArgumentException.class, () -> TypeUtils.getSupertype(String.class, String.class, Map.class));
    }

    static final class Leaf extends Node implements Comparable<Leaf> {
        final String name;

        Leaf(String name) {
            this.name = name;
        }

        @Override
        public int compareTo(Leaf other) {
            return name.compareTo(other.name);
        }
    }

    @Test
    public void smallHelpersKeepTheirRules() {
        Leaf b = new Leaf("b");
        Leaf a = new Leaf("a");
        // With false the children keep first-insertion order and the second b is dropped; with
        // true they come out sorted.
        OrderedGroup inOrder = new OrderedGroup(false, b, a, b);
        assertEquals(Arrays.asList(b, a), new ArrayList<>(inOrder.getChildren()));
        assertEquals(Arrays.asList(a, b), new ArrayList<>(new OrderedGroup(true, b, a).getChildren()));
        // The clone holds copies of the children, not the same Leaf objects, and still has two of
        // them.
        OrderedGroup copy = inOrder.clone();
        assertNotSame(b, copy.getChildren().iterator().next());
        assertEquals(2, copy.getChildren().size());


        List<String> list = new ArrayList<>();
        assertTrue(CollectionHelper.addAll(list, Collections.singleton("x")));
        // addAll also takes an array; removeLast returns the last element and throws
        // NoSuchElementException on an empty list.
        assertTrue(CollectionHelper.addAll(list, new String[] {"y"}));
        assertEquals("y", CollectionHelper.removeLast(list));
        assertEquals(Collections.singletonList("x"), list);
        list.clear();
        assertThrows(java.util.NoSuchElementException.class, () -> CollectionHelper.removeLast(list));

        IdentityStringPair<Object> one = new IdentityStringPair<>();
        IdentityStringPair<Object> two = new IdentityStringPair<>();
        // The pairs are equal while both fields match and unequal once identity points at a
        // different object.
        one.identity = two.identity = new Object();
        one.name = two.name = "n";
        assertEquals(one, two);
        two.identity = new Object();
        assertFalse(one.equals(two));

        // Capacity 1: the first release is kept, the second is refused, releasing an object
        // already held throws, and acquire returns a and then null once empty.
        FixedObjectPool<Leaf> pool = new FixedObjectPool<>(1);
        assertTrue(pool.release(a));
        assertFalse(pool.release(b));
        assertThrows(IllegalStateException.class, () -> pool.release(a));
        assertSame(a, pool.acquire());
        assertEquals(null, pool.acquire());
        // arrayOfNulls returns an array of the requested length, here 3, whatever the sample's
        // length.
        assertEquals(3, ArrayUtils.arrayOfNulls(new String[0], 3).length);
        // The arguments 4 and 3 are rejected with IndexOutOfBoundsException.
        assertThrows(IndexOutOfBoundsException.class, () -> ArrayUtils.checkToIndex(4, 3));
    }
}

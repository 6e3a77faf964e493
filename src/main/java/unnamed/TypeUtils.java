package unnamed;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.Properties;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;

import com.squareup.moshi.internal.Util;

/**
 * Results of these methods are meant to be used, and checkers that honour this annotation flag any
 * call whose result is discarded.
 */
@CheckReturnValue
public final class TypeUtils {
  /**
   * Returns the component type of {@code type} if it is an array type, or null otherwise.
   */
  public static Type componentTypeOf(Type type) {
    // Handles both generic arrays such as T[] and array classes. For a non-array Class,
    // getComponentType itself returns null.
    if (type instanceof GenericArrayType) {
      return ((GenericArrayType) type).getGenericComponentType();
    }
    if (type instanceof Class) {
      return ((Class<?>) type).getComponentType();
    }
    return null;
  }

  /**
   * Returns an array type whose elements are all instances of {@code componentType}.
   */
  public static GenericArrayType genericArrayTypeOf(Type componentType) {
    return new Util.GenericArrayTypeImpl(componentType);
  }
  /**
   * Returns the element type of the collection {@code type}, or Object if it is not parameterized.
   */
  public static Type collectionElementType(Type type, Class<?> contextRawType) {
    // getSupertype throws IllegalArgumentException when contextRawType does not implement
    // Collection.
    Type collectionType = getSupertype(type, contextRawType, Collection.class);

    // For a wildcard such as "? extends List<String>", the first upper bound is used. Reflection
    // always reports at least Object as an upper bound.
    if (collectionType instanceof WildcardType) {
      collectionType = ((WildcardType) collectionType).getUpperBounds()[0];
    }
    if (collectionType instanceof ParameterizedType) {
      // Collection has one type parameter, so index 0 is the element type. For example,
      // List<String> gives String.
      return ((ParameterizedType) collectionType).getActualTypeArguments()[0];
    }
    return Object.class;
  }

  /**
   * Compares types by structure, so a JDK type and a Moshi type can be equal. A null
   * argument is equal only to another null.
   */
  public static boolean equalTypes(@Nullable Type a, @Nullable Type b) {
    if (a == b) {
      return true;
    } else if (a instanceof Class) {
      // An array class such as String[].class equals a generic array type whose component is
      // String.
      if (b instanceof GenericArrayType) {
        return equalTypes(((Class<?>) a).getComponentType(), ((GenericArrayType) b).getGenericComponentType());
      }
      return a.equals(b);
    } else if (a instanceof ParameterizedType) {
      if (!(b instanceof ParameterizedType)) {
        return false;
      }

      // Our own parameterized types expose their arguments directly.
      Type[] aTypeArgs, bTypeArgs;
      ParameterizedType pa = (ParameterizedType) a, pb = (ParameterizedType) b;
      aTypeArgs = pa instanceof Util.ParameterizedTypeImpl
          ? ((Util.ParameterizedTypeImpl) pa).typeArguments : pa.getActualTypeArguments();
      bTypeArgs = pb instanceof Util.ParameterizedTypeImpl
          ? ((Util.ParameterizedTypeImpl) pb).typeArguments : pb.getActualTypeArguments();

      // Owner types are compared recursively. Top-level types have null owners, and two nulls
      // compare equal.
      return equalTypes(pa.getOwnerType(), pb.getOwnerType())
          && pa.getRawType().equals(pb.getRawType())
          && Arrays.equals(aTypeArgs, bTypeArgs);
    } else if (a instanceof GenericArrayType) {
      if (b instanceof Class) {
        return equalTypes(((Class<?>) b).getComponentType(), ((GenericArrayType) a).getGenericComponentType());
      }
      if (!(b instanceof GenericArrayType)) {
        return false;
      }
      GenericArrayType ga = (GenericArrayType) a;
      GenericArrayType gb = (GenericArrayType) b;
      return equalTypes(ga.getGenericComponentType(),
                        gb.getGenericComponentType());
    } else if (a instanceof WildcardType) {
      if (!(b instanceof WildcardType)) {
        return false;
      }
      WildcardType wa = (WildcardType) a;
      WildcardType wb = (WildcardType) b;
      return Arrays.equals(wa.getUpperBounds(), wb.getUpperBounds())
          && Arrays.equals(wa.getLowerBounds(), wb.getLowerBounds());
    } else if (a instanceof TypeVariable) {
      if (!(b instanceof TypeVariable)) {
        return false;
      }
      TypeVariable<?> va = (TypeVariable<?>) a;
      TypeVariable<?> vb = (TypeVariable<?>) b;
      // The declarations are compared by identity, so two variables named T from different classes
      // or methods differ.
      return va.getGenericDeclaration() == vb.getGenericDeclaration()
          && va.getName().equals(vb.getName());
    } else {
      // This isn't a type we support!
      return false;
    }
  }

  /**
   * Returns the name of the generated adapter class for {@code declaredClass}.
   */
  public static String adapterClassName(String declaredClass) {
    // For example, "Outer$Inner" becomes "Outer_InnerJsonAdapter".
    return declaredClass.replace("$", "_") + "JsonAdapter";
  }

  /**
   * Returns the generic superclass of {@code type}, resolved against {@code type}.
   */
  public static Type genericSupertypeOf(Type type) {
    Class<?> rawType = rawTypeOf(type);
    return Util.resolve(type, rawType, rawType.getGenericSuperclass());
  }

  /**
   * Returns the raw (non-generic) type for {@code type}.
   */
  public static Class<?> rawTypeOf(Type type) {
    if (type instanceof Class<?>) {
      // type is a normal class.
      return (Class<?>) type;
    } else if (type instanceof ParameterizedType) {
      ParameterizedType parameterizedType = (ParameterizedType) type;

      Type rawType = parameterizedType.getRawType();
      return (Class<?>) rawType;
    } else if (type instanceof GenericArrayType) {
      Type componentType = ((GenericArrayType) type).getGenericComponentType();
      // A zero-length array is created only to obtain its Class. For example, List<String>[] gives
      // List[].class.
      return Array.newInstance(rawTypeOf(componentType), 0).getClass();
    } else if (type instanceof TypeVariable) {
      // Bounds are not consulted, so every type variable maps to Object.
      return Object.class;
    } else if (type instanceof WildcardType) {
      // Only the first upper bound is used, so "? super X" yields Object.
      return rawTypeOf(((WildcardType) type).getUpperBounds()[0]);
    } else {
      String className = type == null ? "null" : type.getClass().getName();
      throw new IllegalArgumentException("Expected a Class, ParameterizedType, or "
          + "GenericArrayType, but <" + type + "> is of type " + className);
    }
  }
  /**
   * Returns the generic form of {@code supertype} as seen from {@code context}.
   *
   * @param supertype a superclass of, or interface implemented by, {@code contextRawType}.
   */
  public static Type getSupertype(Type context, Class<?> contextRawType, Class<?> supertype) {
    // Throws an IllegalArgumentException with no message when supertype is neither a superclass
    // nor an interface of contextRawType.
    if (!supertype.isAssignableFrom(contextRawType)) throw new IllegalArgumentException();
    return Util.resolve(context, contextRawType,
        Util.getGenericSupertype(context, contextRawType, supertype));
  }

  /**
   * Returns a two-element array holding the key type and then the value type. If the map type is
   * raw, both are Object.
   */
  public static Type[] mapKeyAndValueTypes(Type context, Class<?> contextRawType) {
    // Work around a problem with the declaration of java.util.Properties. That class should extend
    // Hashtable<String, String>, but it's declared to extend Hashtable<Object, Object>.
    if (context == Properties.class) return new Type[] { String.class, String.class };

    Type mapType = getSupertype(context, contextRawType, Map.class);
    if (mapType instanceof ParameterizedType) {
      ParameterizedType mapParameterizedType = (ParameterizedType) mapType;
      return mapParameterizedType.getActualTypeArguments();
    }
    return new Type[] { Object.class, Object.class };
  }

  /**
   * Builds "? extends bound" with no lower bounds. A wildcard argument contributes its own upper
   * bounds, so nested extends-wildcards flatten.
   */
  public static WildcardType subtypeOf(Type bound) {
    Type[] upperBounds;
    if (bound instanceof WildcardType) {
      upperBounds = ((WildcardType) bound).getUpperBounds();
    } else {
      upperBounds = new Type[] { bound };
    }
    return new Util.WildcardTypeImpl(upperBounds, Util.EMPTY_TYPE_ARRAY);
  }

  /**
   * Builds "? super bound" with Object as the upper bound. A wildcard argument contributes its
   * lower bounds, so nested super-wildcards flatten.
   */
  public static WildcardType supertypeOf(Type bound) {
    Type[] lowerBounds;
    if (bound instanceof WildcardType) {
      lowerBounds = ((WildcardType) bound).getLowerBounds();
    } else {
      lowerBounds = new Type[] { bound };
    }
    return new Util.WildcardTypeImpl(new Type[] { Object.class }, lowerBounds);
  }
}

package com.calvotro.ibetter;

import java.lang.annotation.Annotation;

/**
 * A qualified {@code Type}: a type plus an annotation type that provides additional detail.
 *
 * <p>The raw type is always a {@code Class}.
 */
public final class QualifiedType<T> {
  public final Class<? extends Annotation> annotationType;
  public final Class<T> rawType;

  /**
   * Constructs a qualified type.
   *
   * @param annotationType the type of the annotation, like {@link Qualifier}.
   * @param rawType the raw type for the given annotated type.
   */
  public QualifiedType(Class<? extends Annotation> annotationType, Class<T> rawType) {
    this.annotationType = annotationType;
    this.rawType = rawType;
  }

  /**
   * Returns an unqualified type for {@code type}, marked with {@link Qualifier}.
   */
  public static <T> QualifiedType<T> of(Class<T> type) {
    return new QualifiedType<>(Qualifier.class, type);
  }

  @Override public boolean equals(Object o) {
    // Equal only when both the raw type and the annotation type match.
    return this == o
        || o instanceof QualifiedType
        && rawType.equals(((QualifiedType<?>) o).rawType)
        && annotationType.equals(((QualifiedType<?>) o).annotationType);
  }

  @Override public int hashCode() {
    // Example: rawType hash 2, annotation hash 5 gives 31*2+5 = 67.
    return 31 * rawType.hashCode() + annotationType.hashCode();
  }

  @Override public String toString() {
    Class<?> type = rawType;
    Class<?> annotationType = this.annotationType;
    // Unqualified types print as the bare class name, with no annotation prefix.
    if (annotationType == Qualifier.class) {
      return type.getName();
    }
    return "@" + annotationType.getName() + " " + type.getName();
  }

  /**
   * Used as a sentinel annotation type when adapting a basic {@link Class} as a qualified type.
   */
  public @interface Qualifier {
  }
}

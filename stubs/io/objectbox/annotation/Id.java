// Stand-in for ObjectBox 1.x io.objectbox.annotation.Id: marks the long id field.
package io.objectbox.annotation;

public @interface Id {
}

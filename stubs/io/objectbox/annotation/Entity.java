// Stand-in for ObjectBox 1.x io.objectbox.annotation.Entity: marks a stored class (the store reads the generated X_ class, not this).
package io.objectbox.annotation;

public @interface Entity {
}

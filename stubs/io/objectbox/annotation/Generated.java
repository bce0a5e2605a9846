// Stand-in for ObjectBox 1.x io.objectbox.annotation.Generated: marks generated members by a hash.
package io.objectbox.annotation;

public @interface Generated {
    int value();
}

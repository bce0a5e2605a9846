// Stand-in for ObjectBox 1.x io.objectbox.annotation.apihint.Internal: marks members meant for generated code only.
package io.objectbox.annotation.apihint;

public @interface Internal {
}

// Stand-in for ObjectBox 1.x io.objectbox.annotation.Convert: names a field's PropertyConverter and database type.
package io.objectbox.annotation;

import io.objectbox.converter.PropertyConverter;

public @interface Convert {
    Class<? extends PropertyConverter> converter();

    Class<?> dbType();
}

/*
 * Stand-in for the Icepick library, which no registry here serves: saves the @State fields of an
 * object (and of its superclasses) into a Bundle and restores them from it. Values must be
 * Serializable or Parcelable.
 */
package icepick;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Field;

public final class Icepick {
    private Icepick() {
    }

    private static String key(final Field field) {
        return "icepick:" + field.getDeclaringClass().getName() + "." + field.getName();
    }

    public static void saveInstanceState(final Object target, final Bundle state) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (final Field field : c.getDeclaredFields()) {
                if (!field.isAnnotationPresent(State.class)) {
                    continue;
                }
                // By reflection, this stub also saves and restores private @State fields, which
                // the real Icepick rejects when it generates its helpers.
                field.setAccessible(true);
                try {
                    final Object value = field.get(target);
                    if (value instanceof Parcelable) {
                        state.putParcelable(key(field), (Parcelable) value);
                    } else {
                        state.putSerializable(key(field), (Serializable) value);
                    }
                } catch (final IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public static void restoreInstanceState(final Object target, final Bundle state) {
        if (state == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (final Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(State.class) && state.containsKey(key(field))) {
                    field.setAccessible(true);
                    try {
                        field.set(target, state.get(key(field)));
                    } catch (final IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}

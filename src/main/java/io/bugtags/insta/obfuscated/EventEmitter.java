/*
 * Single callback for emitting an event object together with any number of parameters.
 */
package io.bugtags.insta.obfuscated;

public interface EventEmitter {
    void emit(Object event, Object... params);
}

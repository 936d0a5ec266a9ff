package io.bugtags.insta.obfuscated;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * Fixed-capacity queue that, once full, evicts its oldest element to make room for each add
 * instead of rejecting it.
 */
public class BoundedQueue<T> extends ArrayBlockingQueue<T> {
    private int capacity;

    public BoundedQueue(int capacity) {
        super(capacity);
        this.capacity = capacity;
    }

    @Override
    public synchronized boolean add(T t) {
        if (super.size() == capacity) {
            remove();
        }
        return super.add(t);
    }
}

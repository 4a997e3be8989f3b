/*
 * Iterates a list from its last element to its first by walking a ListIterator backwards.
 */
package org.jivesoftware.webchat.util;

import java.util.Iterator;
import java.util.ListIterator;

class ReverseListIterator implements Iterator {
    ReverseListIterator(ListIterator i) {
        _i = i;
        
        // Move to the end so that iteration runs backwards
        while (_i.hasNext()) {
            _i.next();
        }
    }
    
    public boolean hasNext() {
        return _i.hasPrevious();
    }
    
    public Object next() {
        return _i.previous();
    }
    
    /**
     * Deletes the element that the last next call returned, through the wrapped iterator.
     */
    public void remove() {
        _i.remove();
    }
    
    private ListIterator _i;
}

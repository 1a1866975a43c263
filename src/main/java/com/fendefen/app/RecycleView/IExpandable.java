/*
 * Contract for an item that can expand to show its sub-items, and that keeps its own open state.
 */
package com.fendefen.app.RecycleView;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();
    void setExpanded(boolean expanded);
    List<T> getSubItems();
}

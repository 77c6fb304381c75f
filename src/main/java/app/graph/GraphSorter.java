/*
 * Holds four containers chosen by kind, and orders graph nodes so that each node comes after
 * everything it depends on, rejecting cycles.
 */
package app.graph;

import android.util.SparseArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import collection.CompactHashMap;
import collection.CompactMap;
import collection.LongSparseMap;

import java.util.ArrayList;
import java.util.HashSet;

import pool.NodePool;

public final class GraphSorter {

    public final int kind;

    public final Object store;
    public final Object edges;
    public final Object order;
    public final Object visited;


    public GraphSorter(ConstraintLayout layout, View view, Object data, View responseHandler, int i) {
        this.kind = i;
        this.store = layout;
        this.edges = view;
        this.order = data;
        this.visited = responseHandler;
    }

    // kind 为 1 时字段存放另一组容器，否则为图的节点池、边表和排序用集合
    public GraphSorter(int kind) {
        this.kind = kind;
        if (kind != 1) {
            this.store = new NodePool(10);
            this.edges = new CompactMap<>();
            this.order = new ArrayList<>();
            this.visited = new HashSet<>();
            return;
        }

        this.store = new CompactHashMap<>();
        this.edges = new SparseArray<>();

        this.order = new LongSparseMap<>();
        this.visited = new CompactHashMap<>();
    }


    // 深度优先遍历，依赖先于节点加入 tm，遇到环时抛出异常
    public final void visit(Object node, ArrayList tm, HashSet sv) {
        // Nodes already in tm are finished, so shared dependencies are visited once. With A to [B,
        // C] and B to [C], C is added under B and skipped when reached from A, giving [C, B, A].
        if (tm.contains(node)) {
            return;
        }
        // A node still in sv is on the current path, so reaching it again means a cycle.
        if (sv.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        sv.add(node);
        // edges must be a CompactMap from each node to an ArrayList of its dependencies. A node
        // with no entry is a leaf.
        final ArrayList neighbors = (ArrayList) ((CompactMap) edges).getOrDefault(node, null);
        if (neighbors != null) {
            for (int i = 0, size = neighbors.size(); i < size; i++) {
                visit(neighbors.get(i), tm, sv);
            }
        }

        // Removing the node from the path before adding it keeps sv limited to the current chain.
        sv.remove(node);
        tm.add(node);
    }
}

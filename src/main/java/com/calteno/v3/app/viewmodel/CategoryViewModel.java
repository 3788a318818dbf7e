/*
 * Builds a selectable tree mirroring a VaderCategory tree: the constructor recurses into the
 * children, and each node keeps a parent link and takes its first selection state from its
 * category. Queries walk the tree recursively, either flattening it for the list or collecting the
 * selected slugs.
 */
package com.calteno.v3.app.viewmodel;

import com.calteno.model.vader.VaderCategory;

import java.util.ArrayList;

/**
 * A node of the category tree of the filter screen, with its own selection state. The category
 * type is the depth in the tree: 0 for the root, 1 to 3 below it.
 */
public class CategoryViewModel {
    private VaderCategory mCategory;
    private CategoryViewModel mParent;
    private ArrayList<CategoryViewModel> mChildren = new ArrayList<>();
    private boolean mSelected;

    public CategoryViewModel(VaderCategory category, CategoryViewModel parent) {
        mCategory = category;
        mParent = parent;
        // Only the starting state comes from the category; select and deselect change this node
        // alone, not its parent or children.
        mSelected = category.selected;
        if (category.children != null) {
            for (VaderCategory child : category.children) {
                mChildren.add(new CategoryViewModel(child, this));
            }
        }
    }

    /**
     * The deepest selected categories: a node's own slug counts only when none below it is
     * selected.
     */
    public ArrayList<String> getSelectedCategorySlugs() {
        ArrayList<String> slugs = new ArrayList<>();
        for (CategoryViewModel child : mChildren) {
            slugs.addAll(child.getSelectedCategorySlugs());
        }
        // With root, Women and Women > Shoes all selected, only the Shoes slug comes back; with
        // only the root selected, the root slug does.
        if (slugs.isEmpty() && mSelected) {
            slugs.add(getCategorySlug());
        }
        return slugs;
    }

    /**
     * This node followed by all nodes below it, depth first, in the order the list shows them.
     */
    public ArrayList<CategoryViewModel> getFlattenChildCategories() {
        ArrayList<CategoryViewModel> list = new ArrayList<>();
        list.add(this);
        for (CategoryViewModel child : mChildren) {
            list.addAll(child.getFlattenChildCategories());
        }
        return list;
    }

    public boolean hasChild() {
        return !mChildren.isEmpty();
    }

    public String getCategorySlug() {
        return mCategory.slug;
    }

    public String getName() {
        return mCategory.name;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void select() {
        mSelected = true;
    }

    public void deselect() {
        mSelected = false;
    }

    public int getCategoryType() {
        // Counted by walking up the parent links, so a grandchild of the root returns 2.
        return mParent == null ? 0 : mParent.getCategoryType() + 1;
    }
}

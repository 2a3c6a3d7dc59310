package io.talvilia.client.kbInterface;

import io.talvilia.client.bean.TagBean;

/**
 * The interface allows easy passing of click events through a nested Adapter.
 */
public interface TagAdapterInterface {
    /**
     * Called with the TagBean of the tapped item.
     */
    void onTagItemClicked(TagBean tag);
}

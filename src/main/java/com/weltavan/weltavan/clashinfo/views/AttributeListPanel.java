/*
 * Builds name/value rows for an item's attributes inside a container view and records that it has
 * done so. Each attribute gets one inflated list_attribute_item row appended to the container, so
 * the container must be a ViewGroup.
 */
package com.weltavan.weltavan.clashinfo.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltavan.weltavan.R;
import com.weltavan.weltavan.clashinfo.details.ItemInfo;

import java.util.List;

public class AttributeListPanel {
    private View container;
    private LayoutInflater inflater;
    private boolean loaded;

    public AttributeListPanel(View container, LayoutInflater inflater) {
        this.container = container;
        this.inflater = inflater;
    }

    private void addAttributeRows(List<ItemInfo> attributes) {
        for (ItemInfo attribute : attributes) {
            // With a null parent the row's root layout attributes are not applied; addView below
            // gives it the container's default parameters.
            View attribItem = inflater.inflate(R.layout.list_attribute_item, null);
            TextView title = (TextView) attribItem.findViewById(R.id.title);
            TextView attribValue = (TextView) attribItem.findViewById(R.id.value);

            title.setText(attribute.getName());
            attribValue.setText(attribute.getValue());
            ((ViewGroup) container).addView(attribItem);
        }
    }

    public void addAttributes(List<ItemInfo> attributes) {
        // An empty list adds no rows but still marks the panel loaded, and a second call appends
        // another full set.
        addAttributeRows(attributes);
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }
}

/*
 * On a menu item click, asks ShareIntentFactory, keyed by the provider's context and model name,
 * for the intent tied to the item id, starts it when one exists, and always returns true to
 * consume the click.
 */
package com.mivorio.dev393814.app369183;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;

final class ShareMenuItemListener implements MenuItem.OnMenuItemClickListener {
    final ShareActionProvider provider;

    private ShareMenuItemListener(ShareActionProvider provider) {
        this.provider = provider;
    }

    ShareMenuItemListener(ShareActionProvider shareActionProvider, byte ignored) {
        this(shareActionProvider);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Intent shareIntent = ShareIntentFactory.get(this.provider.context, this.provider.modelName).intentForItem(menuItem.getItemId());
        if (shareIntent != null) {
            this.provider.context.startActivity(shareIntent);
        }
        return true;
    }
}

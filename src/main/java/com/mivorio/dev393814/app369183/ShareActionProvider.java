/*
 * Builds the Share submenu afresh on each prepare from the ShareIntentFactory stored under
 * modelName. setShareIntent and onPrepareSubMenu therefore meet only through that shared factory.
 * Each submenu item's id and order equal its index in the target list.
 */
package com.mivorio.dev393814.app369183;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.actionbarsherlock.view.ActionProvider;
import com.actionbarsherlock.view.SubMenu;

import java.util.List;

/**
 * The Share action: a submenu of the activities that take the share intent, listed while the
 * visibility checker says so. A click starts the share intent at that activity.
 */
public final class ShareActionProvider extends ActionProvider {
    final Context context;
    /**
     * This name keys the shared factory, so every provider here reads and sets the same intent and
     * target list.
     */
    final String modelName = "share_history.xml";
    ShareVisibilityChecker visibilityChecker;
    private final VisibilityCallback visibilityCallback = new ShareVisibilityAdapter(this, (byte) 0);
    private final ShareMenuItemListener itemListener = new ShareMenuItemListener(this, (byte) 0);

    public ShareActionProvider(Context context) {
        super(context);
        this.context = context;
    }

    public void setShareIntent(Intent intent) {
        ShareIntentFactory.get(context, modelName).setIntent(intent);
    }

    @Override
    public View onCreateActionView() {
        // No action view: the item shows as a plain entry that opens the submenu.
        return null;
    }

    @Override
    public boolean hasSubMenu() {
        return true;
    }

    @Override
    public void onPrepareSubMenu(SubMenu subMenu) {
        // Cleared first so that repeated prepares do not stack duplicate items.
        subMenu.clear();
        // When hidden, the submenu is left empty.
        if (!visibilityCallback.isVisible()) {
            return;
        }
        final PackageManager packageManager = context.getPackageManager();
        // Targets are the ones resolved at the last setShareIntent, and stay empty until that has
        // been called.
        final List<ResolveInfo> targets = ShareIntentFactory.get(context, modelName).getTargets();
        for (int i = 0; i < targets.size(); i++) {
            // Group 0, with id and order both i; for example, the second target gets id 1, so an
            // item's id gives back its target index.
            subMenu.add(0, i, i, targets.get(i).loadLabel(packageManager)).setOnMenuItemClickListener(itemListener);
        }
    }
}

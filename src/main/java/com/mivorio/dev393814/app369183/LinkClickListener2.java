/*
 * Click listener that passes the link captured at construction to openLink on the given About37112
 * instance.
 */
package com.mivorio.dev393814.app369183;

import android.view.View;

final class LinkClickListener2 implements View.OnClickListener
{
    final About37112 outer;
    final String link;

    LinkClickListener2(About37112 about, String link)
    {
        outer = about;
        this.link = link;
    }

    @Override
    public final void onClick(View view)
    {
        outer.openLink(link);
    }
}

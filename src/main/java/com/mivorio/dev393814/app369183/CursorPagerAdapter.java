/*
 * Pages a ViewPager over the rows of a Cursor that has an _id column, building each page's
 * fragment with createFragment after moving the cursor to that row. instantiateItem records each
 * page object with its row id and destroyItem drops it, so getItemPosition can look the id up in
 * positionMap. A null cursor makes the adapter report no pages.
 */
package com.mivorio.dev393814.app369183;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import java.util.HashMap;

public abstract class CursorPagerAdapter extends FragmentPagerAdapter { 

    protected boolean cursorValid;
    protected int idColumn;
    protected HashMap itemIds = new HashMap();
    protected SparseIntArray positionMap;
    protected Cursor cursor;
    protected Context context;

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks _id. Without a
     * cursor the column is -1 and cursorValid stays false.
     */
    public CursorPagerAdapter(final Context context, final FragmentManager fm, final Cursor cursor) {
        super(fm);
        final boolean cursorPresent = cursor != null;
        this.cursor = cursor;
        this.cursorValid = cursorPresent;
        this.context = context;
        
        if (cursorPresent) {
	        idColumn = cursor.getColumnIndexOrThrow("_id");
        } else {
        	idColumn = -1;
        }
    }
    
    public abstract Fragment createFragment(Cursor cursor); 
    
    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
    	itemIds.remove(object);
    	super.destroyItem(container, position, object);
    }
    
    @Override
    public int getCount() {
        if (cursorValid) {
            return cursor.getCount();
        } else {
            return 0;
        }
    }

    @Override
    public Fragment getItem(final int position) {
    	Fragment fragment;
        if (cursorValid) { 
            // createFragment sees the row the cursor was just moved to, so it must read what it
            // needs before the cursor moves again.
            cursor.moveToPosition(position); 
            fragment = createFragment(cursor); 
        } else { 
            fragment = null;
        }
        return fragment;
    } 

    @Override
    public long getItemId(final int position) {
        // FragmentPagerAdapter tags fragments by this id, so a row keeps its fragment when it
        // moves. If the move fails, the position is used instead.
        if (cursorValid && cursor.moveToPosition(position)) { 
            return cursor.getInt(idColumn);
        } 
        return super.getItemId(position);
    }
    
	@Override
	public int getItemPosition(final Object object) {
		int position;
		final Integer index = (Integer) itemIds.get(object);
		if (index != null && positionMap != null) {
			// While positionMap is null, or the object was not recorded, the page reports
			// POSITION_NONE, which makes ViewPager drop it on a data change. For example, row id
			// 42 mapped to 3 returns 3.
			position = positionMap.get(index.intValue(), POSITION_NONE);
		} else {
			position = POSITION_NONE;
		}
		return position;
	}
	
	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		if (!cursorValid) {
			throw new IllegalStateException("this should only be called when the cursor is valid");
		}
		if (!cursor.moveToPosition(position)) {
			throw new IllegalStateException("couldn't move cursor to position " + position);
		}
		
		final int id = cursor.getInt(idColumn);
		final Object object = super.instantiateItem(container, position);

		// The int id is boxed to Integer, the type getItemPosition casts the lookup result to.
		itemIds.put(object, id);
		return object;
	}
}

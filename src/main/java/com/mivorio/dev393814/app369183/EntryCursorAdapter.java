/*
 * Binds entry rows to list items. newView inflates the row layout and stores a ViewHolder as its
 * tag, and bindView fills the title, summary, date and thumbnail from the cursor, using column
 * indexes resolved once in the constructor. Thumbnails come from a static soft-reference cache
 * keyed by the row's content URI. On a miss, a ThumbnailLoadTask reads the row's stream off the UI
 * thread, fills the cache and updates the view only if the view still points at that task.
 * onContentChanged requeries, then scrolls so the entry that was at the top keeps its pixel
 * offset.
 */
package com.mivorio.dev393814.app369183;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public final class EntryCursorAdapter extends CursorAdapter
{
    protected Context context;
    protected final LayoutInflater layoutInflater;
    
    protected int layoutResId;
    protected int titleViewId;
    protected int descriptionViewId;
    protected int dateViewId;
    protected int thumbnailViewId;
    
    /**
     * Column positions are resolved once from the constructor's cursor, so every later cursor,
     * including the one onContentChanged scans, must keep the same column layout.
     */
    protected int idColumnIndex;
    protected int titleColumnIndex;
    protected int summaryColumnIndex;
    protected int linkColumnIndex;
    protected int contentColumnIndex;
    protected int pubDateColumnIndex;
    protected int thumbColumnIndex;
    protected int mediaLinkColumnIndex;

    /**
     * When true, bindView tries the media link column before the thumb column; when false, only
     * the thumb column is used.
     */
    protected boolean mediaLinkFirst = false;
    protected boolean showThumbnails = false;
    /**
     * hideDate makes newView hide and drop the date view; hasHeaderView makes onContentChanged
     * subtract one list position for a header row.
     */
    protected boolean hideDate;
    protected boolean hasHeaderView;

    protected ListView listView;
    
    /**
     * newView resizes the thumbnail and its selector only when both values are nonzero.
     */
    protected int thumbnailWidth = 0;
    protected int thumbnailHeight = 0;
    protected int thumbnailGravity = Gravity.CENTER;
    
    /**
     * Shared transparent drawable that PlaceholderImageGetter returns for every image in a title,
     * so titles never load images.
     */
    protected static ColorDrawable placeholderDrawable = new ColorDrawable(Color.TRANSPARENT);
    
    /**
     * Shared by all adapters and written by ThumbnailLoadTask from its result callback. Values are
     * soft references, so the system may clear a bitmap under memory pressure, and bindView then
     * removes the dead key.
     */
    protected static final ConcurrentHashMap<String, SoftReference<Bitmap>> bitmapCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(15);

    static Html.ImageGetter imageGetter = new PlaceholderImageGetter();
    
    /**
     * Variant that also turns on thumbnails in R.id.thumbnail; the byte parameter is ignored and
     * only selects this overload. getColumnIndexOrThrow throws IllegalArgumentException if the
     * cursor lacks any listed column.
     */
    public EntryCursorAdapter(Context _context, Cursor c, ListView listView, int layoutResId, byte unused) {
        super(_context, c, true);
        
        this.context = _context;
        this.layoutInflater = LayoutInflater.from(_context);
        this.layoutResId = layoutResId;

        this.idColumnIndex = c.getColumnIndexOrThrow(EntryColumns._ID);
        this.titleColumnIndex = c.getColumnIndexOrThrow(EntryColumns.TITLE);
        this.summaryColumnIndex = c.getColumnIndexOrThrow(EntryColumns.SUMMARY);
        this.linkColumnIndex = c.getColumnIndexOrThrow(EntryColumns.LINK);
        this.contentColumnIndex = c.getColumnIndexOrThrow(EntryColumns.CONTENT);
        this.pubDateColumnIndex = c.getColumnIndexOrThrow(EntryColumns.PUBLICATION_DATE);
        this.thumbColumnIndex = c.getColumnIndexOrThrow(EntryColumns.THUMB);
        this.mediaLinkColumnIndex = c.getColumnIndexOrThrow(EntryColumns.MEDIA_LINK);
        
        
        this.titleViewId = R.id.entry_title;
        this.descriptionViewId = R.id.entry_description;
        this.dateViewId = R.id.entry_date;
        this.thumbnailViewId = R.id.thumbnail;
        this.showThumbnails = true;
        this.listView = listView;
        this.hasHeaderView = false;
        this.hideDate = false;
    }
    
    /**
     * Leaves showThumbnails false and thumbnailViewId at 0, so newView sets no thumbnail view and
     * bindView skips thumbnails.
     */
    public EntryCursorAdapter(Context _context, Cursor c, ListView listView, int layoutResId){
        super(_context, c, true);
        
        this.context = _context;
        this.layoutInflater = LayoutInflater.from(_context);
        this.layoutResId = layoutResId;
        
        this.idColumnIndex = c.getColumnIndexOrThrow(EntryColumns._ID);
        this.titleColumnIndex = c.getColumnIndexOrThrow(EntryColumns.TITLE);
        this.summaryColumnIndex = c.getColumnIndexOrThrow(EntryColumns.SUMMARY);
        this.linkColumnIndex = c.getColumnIndexOrThrow(EntryColumns.LINK);
        this.contentColumnIndex = c.getColumnIndexOrThrow(EntryColumns.CONTENT);
        this.pubDateColumnIndex = c.getColumnIndexOrThrow(EntryColumns.PUBLICATION_DATE);
        this.thumbColumnIndex = c.getColumnIndexOrThrow(EntryColumns.THUMB);
        this.mediaLinkColumnIndex = c.getColumnIndexOrThrow(EntryColumns.MEDIA_LINK);
        
        this.titleViewId = R.id.entry_title;
        this.descriptionViewId = R.id.entry_description;
        this.dateViewId = R.id.entry_date;
        this.listView = listView;
        this.hasHeaderView = false;
        this.hideDate = false;
    }
    
    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        // The row id is stored in the holder first, since onContentChanged later reads it back
        // from the top visible view.
        if (view != null && cursor != null) {
            ViewHolder holderTag = (ViewHolder) view.getTag();
            if (holderTag != null) {
                holderTag.entryId = cursor.getInt(idColumnIndex);
                
                if (showThumbnails && holderTag.thumbnailView != null) {
                    final ImageView thumbView = holderTag.thumbnailView;
                    if (thumbView != null && cursor != null) {
                        // Clearing the tag first detaches any task started for this view's
                        // previous row, so that task's result no longer reaches it.
                        thumbView.setTag(null);
                        Bitmap thumbBitmap = null;
                        try {
                            // The row URI is both the cache key and the source the task reads; for
                            // example, id 42 gives entriesUri with /42 appended.
                            final Uri rowUri = ContentUris.withAppendedId(EntryColumns.entriesUri, cursor.getInt(idColumnIndex));
                            
                            if (rowUri != null) {
                                final String cacheKey = rowUri.toString();
                                final SoftReference<Bitmap> cacheRef = bitmapCache.get(cacheKey);
                                if (cacheRef != null) {
                                    Bitmap cachedBitmap = cacheRef.get();
                                    // A cleared soft reference leaves a dead key, which is removed
                                    // so the load path below runs instead.
                                    if (cachedBitmap == null) {
                                        bitmapCache.remove(cacheKey);
                                    }
                                    thumbBitmap = cachedBitmap;
                                }
                                
                                if (thumbBitmap != null) {
                                    thumbView.setImageBitmap(thumbBitmap);
                                    thumbView.setTag(null);
                                    
                                } else {
                                    String thumbUrl = null;
                                    // The thumb column is the fallback when mediaLinkFirst is
                                    // false or the media link is null or empty.
                                    if (mediaLinkFirst == false || (thumbUrl = cursor.getString(mediaLinkColumnIndex)) == null || thumbUrl.equals("")) {
                                        thumbUrl = cursor.getString(thumbColumnIndex);
                                    }
                                    
                                    if (thumbUrl != null && !thumbUrl.equals("")) {
                                        // The old bitmap is cleared before loading so a recycled
                                        // row does not show another entry's image. The task gets
                                        // the row URI, not the URL, and decodes what the resolver
                                        // returns for that URI.
                                        thumbView.setImageBitmap(null);
                                        final ThumbnailLoadTask thumbnailLoadTask = new ThumbnailLoadTask(this, thumbView);
                                        thumbView.setTag(thumbnailLoadTask);
                                        thumbnailLoadTask.execute(new Uri[]{rowUri});
                                        
                                    } else {
                                        thumbView.setImageResource(R.drawable.rss_feed_default);
                                    }
                                }
                            } 
                        } catch (Exception e) {
                            ;
                        }
                    }
                }
                
                if (holderTag.titleView != null) {
                    final String titleText = cursor.getString(titleColumnIndex);
                    if (titleText != null) {
                        // Titles are parsed as HTML, with every image replaced by the placeholder
                        // drawable.
                        holderTag.titleView.setText(Html.fromHtml(titleText, imageGetter, null));
                    } else {
                        holderTag.titleView.setText("");
                    }
                }
                
                if (holderTag.summaryView != null) {
                    final String summaryText = cursor.getString(summaryColumnIndex);
                    if (summaryText != null) {
                        // A summary that repeats the title or is empty is hidden. Otherwise its
                        // leading whitespace is stripped and the view is shown again, since a
                        // recycled view may have been hidden for an earlier row.
                        if (summaryText.equals(cursor.getString(titleColumnIndex)) || summaryText.equals("")) {
                            holderTag.summaryView.setVisibility(View.GONE);
                        } else {
                            holderTag.summaryView.setText(summaryText.replaceAll("^\\s+", ""));
                            if (holderTag.summaryView.getVisibility() != View.VISIBLE) {
                                holderTag.summaryView.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        holderTag.summaryView.setVisibility(View.GONE);
                    }
                }
                
                if (holderTag.dateView != null) {
                    
                    final String pubDateString = cursor.getString(pubDateColumnIndex);
                    if (pubDateString != null && !pubDateString.equals("")) {
                        
                        // DateUtil formats the date relative to the current time; when parsing
                        // fails, the text is cleared but the view's visibility is left as it was.
                        final Date publishedDate = DateUtil.parse(pubDateString);
                        final Date now = new Date();
                        
                        if (publishedDate != null) {
                            holderTag.dateView.setText(DateUtil.format(publishedDate, now));
                            holderTag.dateView.setVisibility(View.VISIBLE);
                        } else {
                            holderTag.dateView.setText("");
                        }
                        
                    } else {
                        holderTag.dateView.setText("");
                    }
                }
            }
        }
    }
    
    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        
        View newView;
        
        newView = layoutInflater.inflate(layoutResId, parent, false);
        if (newView != null) {
            
            final ViewHolder holderTag = new ViewHolder();
            
            holderTag.titleView = (TextView)newView.findViewById(titleViewId);
            holderTag.summaryView = (TextView)newView.findViewById(descriptionViewId);
            holderTag.dateView = (TextView)newView.findViewById(dateViewId);
            
            // Setting dateView to null makes bindView skip the date entirely, and the view stays
            // gone.
            if (hideDate) {
                if (holderTag.dateView != null) {
                    holderTag.dateView.setVisibility(View.GONE);
                }
                holderTag.dateView = null;
            }
            
            if (showThumbnails) {
                holderTag.thumbnailView = (ImageView)newView.findViewById(thumbnailViewId);
            } else {
                holderTag.thumbnailView = null;
            }
            
            // The new params are FrameLayout ones, so this resizing expects both views to sit
            // directly in a FrameLayout.
            if (thumbnailWidth != 0 && thumbnailHeight != 0 && holderTag.thumbnailView != null) {
                FrameLayout.LayoutParams thumbParams = new FrameLayout.LayoutParams(thumbnailWidth, thumbnailHeight, Gravity.CENTER);
                holderTag.thumbnailView.setLayoutParams(thumbParams);
                final ImageView thumbSelectorView = (ImageView)newView.findViewById(R.id.thumbnail_selector);
                if (thumbSelectorView != null) {
                    thumbParams = new FrameLayout.LayoutParams(thumbnailWidth, thumbnailHeight, Gravity.CENTER);
                    thumbSelectorView.setLayoutParams(thumbParams);
                }
            }
            
            newView.setTag(holderTag);
        }
        
        return newView;
    }

    @Override
	protected final void onContentChanged() {
		// -1 means no top entry was found, for example when the header row itself is first
		// visible; in that case no scrolling is done.
		int oldSelectedEntryId = -1;
		int oldTopView = 0;
		
        if (listView != null)
        {
            oldTopView = listView.getFirstVisiblePosition();
            if (hasHeaderView) {
                oldTopView--; // skip the header row
            }
            if (oldTopView >= 0) {
                final View topView = listView.getChildAt(0);
                if (topView != null) {
                    final ViewHolder selectedViewHolder = (ViewHolder) topView.getTag();
                    if (selectedViewHolder != null) {
                        oldSelectedEntryId = selectedViewHolder.entryId;
                    }
                }
            }
        }

		// Because the constructors enable auto-requery, this refreshes the cursor and can shift
		// row positions.
		super.onContentChanged();

        // keep the previously topmost entry in place after the data changed
        if (oldSelectedEntryId != -1 && listView != null)
        {
			int newIndex = 0;
			final Cursor resultCursor = getCursor();

			if (resultCursor != null && !resultCursor.isClosed() && resultCursor.moveToFirst()) {
				do {
					final int rowId = resultCursor.getInt(idColumnIndex);
                    if (rowId == oldSelectedEntryId) {
                        
                        // Nothing moves if the entry kept its index. For example, with first
                        // visible position 5, no header, and the top entry at index 8 after three
                        // new rows, toIndex is 8 - 5 + 5 = 8. With a header, the first visible
                        // position is 6 and oldTopView is 5, so toIndex is 9, which keeps the
                        // header offset.
                        if (newIndex != oldTopView) {
                            
                            final int toIndex = newIndex
                                    - oldTopView
                                    + listView.getFirstVisiblePosition();
                            
                            // The top child's current pixel offset is reused, so the entry keeps
                            // its exact position, partly scrolled rows included.
                            int previousTop = 0;
                            final View topView = listView.getChildAt(0);
							if (topView != null) {
								previousTop = topView.getTop();
							}
							listView.setSelectionFromTop(
									toIndex,
									previousTop
							);
                        }
						break;
					}

					newIndex++;
                } while (resultCursor.moveToNext());
			}
		}
	}

}

/*
 * Runs at an item's start and end tags, with the shared RssEntry as user data. At the end tag it
 * fills gaps from the encoded text, settles the date and thumbnail, and builds a ContentValues row
 * with a plain-text summary. For media feeds it also downloads and downsamples the thumbnail in
 * two passes. The row is inserted through the entry's ContentResolver, and the bitmap is then
 * written as JPEG to the new row's URI, so insertion must come first.
 */
package com.mivorio.dev393814.app369183;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.sax.parser.rules.Rule;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.jsoup.Jsoup;

/**
 * Turns a parsed entry into an entry row and stores a scaled thumbnail for media feeds.
 */
final class ItemEntryHandler extends Rule
{
    final FeedItemParser parser;

    ItemEntryHandler(FeedItemParser parser, com.a.a.a.c type, String path, String... attributeNames)
    {
        super(type, path, attributeNames);
        this.parser = parser;
    }

    @Override
    public final void a(boolean isStartTag, Object userData)
    {
    	RssEntry rssentry = (RssEntry)userData;
        // At the item's start tag the entry is cleared; at its end a valid entry is stored.
        if(isStartTag)
        {
            rssentry.clear();
            return;
        } else
        {
            // Entries not marked valid are dropped and nothing is stored.
            if(!rssentry.valid) {
                return;
            }
            
        	ContentValues values = new ContentValues();

            // The encoded text fills an empty description or content, so later steps, including
            // the summary, find text in either.
            if((rssentry.description == null || "".equals(rssentry.description)) && rssentry.encoded != null && !"".equals(rssentry.encoded))
            {
                rssentry.description = rssentry.encoded;
            }

            if((rssentry.content == null || "".equals(rssentry.content)) && rssentry.encoded != null && !"".equals(rssentry.encoded))
            {
                rssentry.content = rssentry.encoded;
            }

            // A pubDate equal to the fetch time counts as no date of its own. The updated date
            // replaces it when present and has_date becomes true; otherwise has_date is false.
            if(rssentry.pubDate.equals(rssentry.fetchedDate))
            {
            	if (rssentry.updated == null || "".equals(rssentry.updated))
                {
                    rssentry.hasDate = false;
                } else {
                    rssentry.pubDate = rssentry.updated;
                    rssentry.hasDate = true;
                }
            } else {
                rssentry.hasDate = true;
            }

            // Thumbnail order for media feeds: thumbnail, media link, then findThumbFromHtml over
            // description, content and encoded, stopping at the first true, else the channel
            // image.
            if (rssentry.mediaSupport && (rssentry.thumbnail == null || "".equals(rssentry.thumbnail))) {
            	rssentry.thumbnail = rssentry.mediaLink;
            }
            if (rssentry.mediaSupport && (rssentry.thumbnail == null || "".equals(rssentry.thumbnail))
            	&& !rssentry.findThumbFromHtml(rssentry.description)
            	&& !rssentry.findThumbFromHtml(rssentry.content)
            	&& !rssentry.findThumbFromHtml(rssentry.encoded))
            	rssentry.thumbnail = rssentry.channelImage;
            // For keepRaw entries, a thumbnail path containing /192x/ yields a /736x/ variant that
            // is stored as mediaLink, and a non-empty title gets ... appended; the thumbnail
            // itself is kept.
            if (rssentry.keepRaw && rssentry.thumbnail.contains("/192x/")) {
            	String rawThumbnail = rssentry.thumbnail.replace("/192x/", "/736x/");
            	if (rawThumbnail != null && !("".equals(rawThumbnail))) {
            		rssentry.mediaLink = rawThumbnail;
            		if (rssentry.title != null && !("".equals(rssentry.title)))
            			rssentry.title = rssentry.title+ "...";
            	}
            }

            // THUMB is put here but may be overwritten with an empty string below if the download
            // or decode fails; an empty THUMB makes bindView skip this column.
            values.put(EntryColumns.TITLE, rssentry.title);
            values.put(EntryColumns.GUID, rssentry.guid);
            values.put(EntryColumns.LINK, rssentry.link);
            values.put(EntryColumns.MEDIA_LINK, rssentry.mediaLink);
            values.put(EntryColumns.DESCRIPTION, rssentry.description);
            values.put(EntryColumns.CONTENT, rssentry.content);
            values.put(EntryColumns.CHANNEL_ID, rssentry.channelId);
            values.put(EntryColumns.PUBLICATION_DATE, rssentry.pubDate);
            values.put(EntryColumns.UPDATED_DATE, rssentry.updated);
            values.put(EntryColumns.THUMB, rssentry.thumbnail);
            
            String summaryValue = rssentry.description;
            final String contentValue = rssentry.content;

            // The summary comes from the description, else the content; Jsoup keeps only the body
            // text, so markup is dropped.
            if (summaryValue == null || summaryValue.equals("")) {
                summaryValue = contentValue;
            }

            final org.jsoup.nodes.Document jsoupDoc = Jsoup.parse(summaryValue);
           	if (jsoupDoc != null) {
                summaryValue = jsoupDoc.body().text();
            } else {
                final org.jsoup.nodes.Document jsoupFragment = Jsoup.parseBodyFragment(summaryValue);
                if (jsoupFragment != null) {
                    summaryValue = jsoupFragment.body().text();
                }
            }
            
            // For example, 450 characters of text keep only the first 300.
            if (summaryValue.length() > 300) {
                summaryValue = summaryValue.substring(0, 300);
            }

            values.put(EntryColumns.SUMMARY, summaryValue);

            values.put("has_date", rssentry.hasDate);
            
            values.put(EntryColumns.LAST_UPDATE, rssentry.fetchedDate);
            
            Bitmap mBitmap = null;
            // Only media feeds with a thumbnail URL download it. The URL is fetched twice because
            // the bounds-only decode consumes the first stream.
            if (rssentry.mediaSupport && rssentry.thumbnail != null && !"".equals(rssentry.thumbnail)) {

                // First decode with inJustDecodeBounds=true to check dimensions
                try {
                    final InputStream icoInputStream = (InputStream) new URL(rssentry.thumbnail).getContent();
                    final BufferedInputStream buis = new BufferedInputStream(icoInputStream, 4096);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(new SkipFullyInputStream(buis), null, options);
                    
                    if (options.outHeight != -1 && options.outWidth != -1) {
                        
                        // Calculate inSampleSize
                        Boolean useHeightForRatio = true;
                        // The dimension farther from 100 pixels sets the ratio, and ties go to
                        // height. For example, 400 wide by 1200 high is 480000 pixels, which is
                        // over 40000, so height gives 1200 / 100 = 12, floor(log2 12) = 3 and
                        // inSampleSize 8, about 50 by 150.
                        if (Math.abs(options.outHeight - 100) < Math.abs(options.outWidth - 100)) {
                            useHeightForRatio = false;
                        } else
                        {
                            useHeightForRatio = true;
                        }
                        
                        if (options.outHeight * options.outWidth > 40000) {
                            
                            options.inSampleSize = (int) Math.pow(2d, Math.floor(Math.log(useHeightForRatio ? (double) (options.outHeight / 100) : (double) (options.outWidth / 100)) / Math.log(2)));
                        }
                        
                        // Decode bitmap with inSampleSize set
                        options.inJustDecodeBounds = false;
                    } else {
                        // Unknown bounds leave options null, so the second decode runs at full
                        // size.
                        options = null;
                    }
                    
                    buis.close();
                    if (icoInputStream != null) {
                        icoInputStream.close();
                    }
                    
                    // Now get the bitmap itself
                    final InputStream icoInputStream2 = (InputStream) new URL(rssentry.thumbnail).getContent();
                    final BufferedInputStream buis2 = new BufferedInputStream(icoInputStream2, 4096);
                    // A null decode clears THUMB, so the row does not point at an image that could
                    // not be read.
                    mBitmap = BitmapFactory.decodeStream(new SkipFullyInputStream(buis2), null, options);
                    if (mBitmap == null) {
                        values.put(EntryColumns.THUMB, "");
                    }
                    
                    buis2.close();
                    if (icoInputStream2 != null) {
                        icoInputStream2.close();
                    }
                } catch (Exception e) {
                    // Any network or decode failure also clears THUMB; the row is still inserted.
                    values.put(EntryColumns.THUMB, "");
                }
    
            }
            
            // Inserting first provides the row URI that openOutputStream writes the JPEG to, at
            // quality 50. A failed write is ignored, and the row keeps its THUMB value.
            final Uri resultUri = rssentry.resolver.insert(EntryColumns.entriesUri, values);
            if (mBitmap != null) {
                try {
                    final OutputStream os = rssentry.resolver.openOutputStream(resultUri, "w");
                    mBitmap.compress(Bitmap.CompressFormat.JPEG, 50, os);
                    os.flush();
                    os.close();
                } catch (Exception e) {
                    ;
                }
            }
        }
    }
}

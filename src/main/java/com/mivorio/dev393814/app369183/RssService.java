/*
 * Background worker that downloads one feed per intent, parses it with rule sets chosen for its
 * format and hands the parsed items to an RssEntry that writes them through the ContentResolver.
 * onHandleIntent broadcasts FEED_STARTING, records the refresh time under the channel id, fetches
 * and parses, optionally deletes the channel's entries older than that time, and broadcasts
 * FEED_PROCESSED once the static serviceCount is back to zero. Errors are reported as toasts
 * posted to a Handler made in onCreate. The running parser is kept in a static field so onDestroy
 * can stop it.
 */
package com.mivorio.dev393814.app369183;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.sax.parser.ParseException;
import com.sax.parser.RuleParser;
import com.sax.parser.rules.Rule;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.lang.ref.WeakReference;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;

public class RssService extends IntentService {

    /**
     * Parser of the refresh in progress; it is set just before parsing and nulled at the end of
     * onHandleIntent, or by onDestroy after stopping it.
     */
    private static RuleParser feedParser = null;

    // track when the final feed has finished processing so can send broadcast message
    private static int serviceCount = 0;

    private long channelId = -1;
    private String feedUrl = "";

    private FeedItemParser parserFactory = new FeedItemParser();
    /**
     * Refers to a Handler created in onCreate, which for a service runs on the main thread, so
     * posted toasts run there while onHandleIntent works on the IntentService worker thread.
     */
    private WeakReference handlerRef = null;
    private RssEntry feedCallback = null;

    public RssService() {
        super("RssService");
    }

    private void showMessage(String message) {
        if (handlerRef != null) {
            Handler handler = (Handler) handlerRef.get();
            if (handler != null) {
                // Does nothing if onCreate has not run yet or the Handler has been collected.
                handler.post(new ToastRunnable(this, message));
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handlerRef = new WeakReference(new Handler());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (feedParser != null) {
            // Stops a parse that is still running when the service is torn down, and clears the
            // static field for the next instance.
            feedParser.stop();
            feedParser = null;
        }
    }

	@Override
	protected void onHandleIntent(Intent intent) {

        Bundle extras = intent.getExtras();
		
	    // Reset for each intent; with no extras nothing else happens: no broadcast is sent and no
	    // counter moves.
	    feedUrl = "";

		if (extras != null) {

            // A missing CHANNEL_ID reads as 0 and a missing URL as null.
            channelId = extras.getLong("CHANNEL_ID");
            feedUrl = extras.getString("URL");
            boolean isMediaFeed = extras.getBoolean("MEDIA_SUPPORT");
            boolean isFlickrFeed = extras.getBoolean("FLICKR_ACTIVITY", false);
            boolean isYouTubeFeed = extras.getBoolean("YOU_TUBE_FEED", false);

            // YouTube feeds are never parsed as media feeds
            if (isYouTubeFeed) {
                isMediaFeed = false;
            }

			// Send broadcast message
			final Intent broadcastIntent = new Intent();
			// Sent before anything is fetched, carrying the URL and STARTING set to true.
			broadcastIntent.setAction("com.mivorio.dev393814.app369183.intent.action.FEED_STARTING");
			broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
            broadcastIntent.putExtra("URL", feedUrl);	
			broadcastIntent.putExtra("STARTING", true);	
			sendBroadcast(broadcastIntent);

			// Raised for each handled intent and lowered after fetching and parsing;
			// FEED_PROCESSED goes out only when the count returns to zero.
			serviceCount++;
			
			// Captured before the fetch; the same value is stored as the channel's refresh date
			// and later used as the cutoff when deleting stale entries.
			String strDateBeforeRefresh = DateUtil.currentDate();	
            String strChannelIdToStore = String.valueOf(channelId);
            // Set once the whole feed has been read, which the delete below waits for.
            boolean feedRead = false;
				
            // save refresh date
            final SharedPreferences userPreferences = getSharedPreferences("com.mivorio.dev393814.app369183.RssRefreshDates", MODE_PRIVATE);

            if (userPreferences != null) {

                final SharedPreferences.Editor editor = userPreferences.edit();
                if (editor != null) {
                    // Keyed by the channel id as a string, so channel 42 is stored under "42";
                    // commit writes synchronously.
                    editor.putString(strChannelIdToStore, strDateBeforeRefresh);
                    editor.commit();
                }
            }

			RuleParser old = feedParser;
	        if (!isFlickrFeed) {
	            ContentResolver resolver = getContentResolver();
                boolean isPinterestFeed = feedUrl != null && !feedUrl.equals("") && (feedUrl.contains("www.pinterest.com"));
                // A new RssEntry for each intent receives the parsed items. Its media flag is on
                // for media or YouTube feeds, unlike the isMediaFeed passed to the rule sets,
                // which is false for YouTube.
                feedCallback = new RssEntry(resolver, channelId, isMediaFeed | isYouTubeFeed, isPinterestFeed);

			  	// The user agent is set both as a JVM system property and as a parameter of this
			  	// client.
			  	System.setProperty("httpclient.useragent", "Mozilla/5.0 (com.mivorio.dev393814.app369183)");
			    HttpClient httpClient = new DefaultHttpClient();
			    HttpParams params = httpClient.getParams();
	    	    
	            try {
		            HttpGet request = new HttpGet(feedUrl);
		            // A 10000 ms socket timeout limits each wait for data. Redirects are not
		            // followed, so the body of a 3xx response is what gets parsed.
		            params.setParameter(CoreConnectionPNames.SO_TIMEOUT, new Integer(10000));
		            params.setParameter(CoreProtocolPNames.USER_AGENT, "Mozilla/5.0 (com.mivorio.dev393814.app369183)");
		            HttpClientParams.setRedirecting(params, false);
	            
		            HttpResponse response = httpClient.execute(request);
		            HttpEntity ent = response.getEntity();
		            InputStream entity = ent.getContent();
		            PushbackInputStream bufferedStream = null;
		    		
	                // Gzip support
		            Header contentEncoding = response.getFirstHeader("Content-Encoding");
		            // Only a gzip Content-Encoding is unwrapped; any other encoding is read as
		            // sent.
		            if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
		            	entity = new GZIPInputStream(entity);
		            }

		            try {
			        	SkipFullyStream monitorStream = new SkipFullyStream(entity);
		                // The pushback capacity matches the 1024-byte probe, so every probed byte
		                // can be returned to the stream.
		                bufferedStream = new PushbackInputStream(monitorStream, 1024);
		                byte[] buffer = new byte[1024];
		                
		                // Note - safe to reuse buffer to read as the same characters are replayed
		                int amountRead = bufferedStream.read(buffer);      
		                // Decoded with the platform default charset only for tag sniffing; bytes
		                // past amountRead stay zero and cannot form a tag.
		                String firstBits = new String(buffer);
		                
		                // These are plain substring tests on the first 1024 bytes, so more than
		                // one can match; a document starting with <rss version="2.0"> sets only
		                // bRss.
		                boolean bRdf = firstBits.contains("<rdf:RDF");
		                boolean bAtom = firstBits.contains("<feed");
		                boolean bRss = firstBits.contains("<rss");
		                
		                // Reset the stream to data is not lost
		                if (amountRead > 0) bufferedStream.unread(buffer, 0, amountRead);
		                
		                // unrecognised format - try both RSS and Atom rules
		                if (!bRdf && !bAtom && !bRss) {
		                	// Neither tag was found in the probed bytes, for example after a long
		                	// preamble, so RSS 2.0 and Atom rules are both tried.
		                	bRss = true;
		                	bAtom = true;
		                }
		                
		                ArrayList<Rule> rules = new ArrayList<Rule>();
		                if (bRdf) {
		                    // RDF feeds get both a channel-level and an item-level rule set.
		                    parserFactory.addRules(rules, new RdfFeedParser(), isMediaFeed, isYouTubeFeed, true);
		                    parserFactory.addRules(rules, new RdfItemParser(), isMediaFeed, isYouTubeFeed, true);
		
		                }
		                if (bRss) parserFactory.addRules(rules, new Rss20RuleSet(isMediaFeed), isMediaFeed, isYouTubeFeed, true);
		                if (bAtom) parserFactory.addRules(rules, new AtomRuleSet(), isMediaFeed, isYouTubeFeed, true);

		    			Rule[] tempRules = rules.toArray(new Rule[rules.size()]);
		
		    			// Stored in the static field before parsing so onDestroy can stop this
		    			// parse.
		    			feedParser = new RuleParser(tempRules);
		                feedParser.parse(bufferedStream, feedCallback);
		                // Reached only when parse returns normally; any exception leaves it false,
		                // which skips the deletion of stale entries.
		                feedRead = true;
		            }
	                catch (ParseException me) { 
		                // Malformed XML is reported as a toast and not rethrown, so the refresh
		                // still finishes the steps below.
		                showMessage(getString(R.string.error_parsing_xml));
		    		}
		            catch (IOException ioe) {
		                // a read error or timeout is shown like one from the request
		                throw ioe;
		            }
		            catch (Exception e) {
		                // trap for unexpected exceptions
		            }
		            finally {
		            	// Both the pushback wrapper and the underlying entity stream are closed,
		            	// even after a failure.
		            	if (bufferedStream != null) bufferedStream.close();
		            	entity.close();
		            }
	            }
	            catch (UnknownHostException e) {
	                // UnknownHostException is an IOException, so it must be caught before the
	                // general handler to get its own message.
	                showMessage(getString(R.string.unable_to_resolve_host));
	    		}
				catch (IOException ioe) {
	                // Covers request failures and the read errors rethrown from the parse block,
	                // showing the exception's text.
	                showMessage(ioe.getMessage());
				}
	            catch (IllegalArgumentException iae) {
	                // Raised, for example, when the URL cannot be turned into a request URI; its
	                // text is shown.
	                showMessage(iae.getMessage());
				}
	            catch (IllegalStateException ise) {
	                showMessage(getString(R.string.invalid_url_unable_to_process_data));
				}
	            // Closes the connections of this refresh's client.
	            httpClient.getConnectionManager().shutdown();
	        } // flickr
	        
	        else {
	            // Flickr feeds skip format sniffing. They are always parsed with RSS 2.0 rules in
	            // media mode, the callback always has media on and Pinterest mode off, and no user
	            // agent parameter is set on the client.
	            ContentResolver resolver = getContentResolver();
                feedCallback = new RssEntry(resolver, channelId, true, false);
			  	// Only the system property carries a user agent here, with a shorter value than in
			  	// the other branch.
			  	System.setProperty("httpclient.useragent", "com.mivorio.dev393814.app369183");
			    HttpClient httpClient = new DefaultHttpClient();
			    HttpParams params = httpClient.getParams();
	    	    
	            try {
		            HttpGet request = new HttpGet(feedUrl);
		            params.setParameter(CoreConnectionPNames.SO_TIMEOUT, new Integer(10000));
		            HttpClientParams.setRedirecting(params, false); 
		            HttpResponse response = httpClient.execute(request);
		            HttpEntity ent = response.getEntity();
		            InputStream entity = ent.getContent();
		            PushbackInputStream bufferedStream = null;
		    		
	                // Gzip support
		            Header contentEncoding = response.getFirstHeader("Content-Encoding");
		            if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
		            	entity = new GZIPInputStream(entity);
		            }

		            try {
		                bufferedStream = new PushbackInputStream(entity, 1024);
		                
		                ArrayList<Rule> rules = new ArrayList<Rule>();
		                // The last flag is false here, where the other branch passes true.
		                parserFactory.addRules(rules, new Rss20RuleSet(true), true, false, false);
		                
		    			Rule[] tempRules = rules.toArray(new Rule[rules.size()]);
		
		    			feedParser = new RuleParser(tempRules);
		                feedParser.parse(bufferedStream, feedCallback);
		                feedRead = true;
		    		}
	                catch (ParseException me) { 
		                showMessage(getString(R.string.error_parsing_xml));
		    		}
		            catch (IOException ioe) {
		                // a read error or timeout is shown like one from the request
		                throw ioe;
		            }
		            catch (Exception e) {
		                // trap for unexpected exceptions
		            }
		            finally {
		            	if (bufferedStream != null) bufferedStream.close();
		            	entity.close();
		            }
	            }
	            catch (UnknownHostException e) {
	                showMessage(getString(R.string.unable_to_resolve_host));
	    		}
				catch (IOException ioe) {
	                showMessage(ioe.getMessage());
				}
	            catch (IllegalArgumentException iae) {
	                showMessage(iae.getMessage());
				}
	            catch (IllegalStateException ise) {
	                showMessage(getString(R.string.invalid_url_unable_to_process_data));
				}
	            // Closes the connections of this refresh's client.
	            httpClient.getConnectionManager().shutdown();
	        }
	        
			// Lowered once this intent's fetch and parse are over.
			serviceCount--;

	        // Read from the same extras; the default false keeps old entries.
	        boolean removeItemsNotInFeed = extras.getBoolean("REMOVE_ITEMS_NOT_IN_FEED", false);
	        
	        if (removeItemsNotInFeed && feedRead) {
	            ContentResolver cr = getContentResolver();

	            // The arguments bind to the two placeholders in order: channel id, then the
	            // pre-refresh date string. For example, channel 7 refreshed at time T loses every
	            // row whose last_update compares below T.
	            String[] selectionArgs={String.valueOf(channelId), strDateBeforeRefresh};
	        	
	            // remove any items that are no longer in the source feed
	            cr.delete(EntryColumns.entriesUri, "channel_id= ? AND last_update < ?", selectionArgs);
	        }
	        
	        // feed has been completely processed so send broadcast message
	        if (serviceCount == 0) {
	        
				// Send broadcast message
				final Intent broadcastIntent2 = new Intent();
				// FEED_PROCESSED carries the URL of the intent just handled and STARTING set to
				// false.
				broadcastIntent2.setAction("com.mivorio.dev393814.app369183.intent.action.FEED_PROCESSED");
				broadcastIntent2.addCategory(Intent.CATEGORY_DEFAULT);
                broadcastIntent2.putExtra("URL", feedUrl);
				broadcastIntent2.putExtra("STARTING", false);
				sendBroadcast(broadcastIntent2);
	        }
	        
	        if (feedParser != null) {
	        	// Cleared so onDestroy has nothing to stop once this refresh is over.
	        	feedParser = null;
	        }
		}
	}

}

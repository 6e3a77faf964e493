/*
 * Loads downloadable fonts through FontsContractCompat and caches the resulting typefaces by
 * request identifier and style. Both fetch paths check the shared LRU cache first and deliver a
 * hit at once. Misses go through loadFontInternal, which fetches the fonts, maps status codes,
 * builds the typeface and fills the cache. The asynchronous path merges concurrent requests for
 * the same key: pendingRequests, guarded by pendingLock, holds the callbacks waiting on a load in
 * flight, and the reply removes that list and notifies every waiter.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.collection.LruCache;
import androidx.collection.SimpleArrayMap;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class FontLoader {
    public static final Object pendingLock = new Object();
    public static final SimpleArrayMap<String, ArrayList<ResultCallback<FontResult>>> pendingRequests = new SimpleArrayMap<>();

    /**
     * Keeps at most 16 typefaces, since the default LruCache counts each entry as size 1.
     */
    public static final LruCache<String, Typeface> typefaceCache = new LruCache<>(16);
    public static final ExecutorService fontExecutor = RequestExecutor.createExecutor("fonts-androidx", 10, 10_000);

    /**
     * For example, identifier "abc" with style 1 gives "abc-1", so each style of one request is
     * cached separately.
     */
    public static String createCacheKey(FontRequest request, int style) {
        return request.getIdentifier() + "-" + style;
    }

    /**
     * Folds the family and per-font codes into one result: status 1 maps to -2, any other nonzero
     * status to -3, and an OK status with no fonts to 1.
     */
    @SuppressLint("WrongConstant")
    public static int getResultCode(FontsContractCompat.FontFamilyResult fontFamilyResult) {
        int default_style = 1;
        if (fontFamilyResult.getStatusCode() == 0) {
            FontsContractCompat.FontInfo[] fonts = fontFamilyResult.getFonts();
            if (fonts == null || fonts.length == 0) {
                return default_style;
            }
            // The first nonzero font code wins and a negative one becomes -3. For example, codes
            // [0, 2] give 2, [0, -1] give -3, and all zeros give 0.
            for (final FontsContractCompat.FontInfo font : fonts) {
                final int resultCode = font.getResultCode();
                if (resultCode != 0) {
                    return resultCode < 0 ? -3 : resultCode;
                }
            }
            return 0;
        } else {
            return fontFamilyResult.getStatusCode() == 1 ? -2 : -3;
        }
    }

    public static FontResult loadFontInternal(
            String cacheKey,
            Context ctx,
            final FontRequest request,
            int style
    ) {
        Typeface cachedTypeface = typefaceCache.get(cacheKey);
        if (cachedTypeface != null) {
            return new FontResult(cachedTypeface);
        }

        final FontsContractCompat.FontFamilyResult fetchedResult;
        try {
            fetchedResult = FontsContractCompat.fetchFonts(ctx, null, request);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing provider package yields -1.
            return new FontResult(-1);
        }

        int resultCode = getResultCode(fetchedResult);
        if (resultCode != 0) {
            return new FontResult(resultCode);
        }

        // Only reached when every font reported 0, so the font array is non-empty here.
        Typeface typeface = TypefaceCompat.createFromFontInfo(ctx, null, fetchedResult.getFonts(), style);
        if (typeface != null) {
            typefaceCache.put(cacheKey, typeface);
            return new FontResult(typeface);
        } else {
            // A null typeface is reported as -3 and nothing is cached.
            return new FontResult(-3);
        }
    }

    /**
     * Returns the typeface only on a cache hit; otherwise it returns null and delivers the result
     * later through callback.
     */
    public static Typeface fetchFontAsync(
            final Context ctx,
            final FontRequest request,
            final int style,
            Executor executor,
            final FontResultReceiver callback
    ) {
        final String cacheKey = createCacheKey(request, style);
        Typeface cachedTypeface = typefaceCache.get(cacheKey);
        if (cachedTypeface != null) {
            callback.deliver(new FontResult(cachedTypeface));
            return cachedTypeface;
        }

        final ResultCallback<FontResult> resultCB = new ResultCallback<FontResult>() {
            @Override
            public void accept(FontResult fontResult) {
                // A null result is turned into a -3 failure so callback always receives a
                // FontResult.
                if (fontResult == null) {
                    fontResult = new FontResult(-3);
                }
                callback.deliver(fontResult);
            }
        };

        synchronized (pendingLock) {
            final ArrayList<ResultCallback<FontResult>> pendingReplies = pendingRequests.get(cacheKey);
            // A request for the same key is already loading, so this caller only waits on it and
            // no second load starts.
            if (pendingReplies != null) {
                pendingReplies.add(resultCB);
                return null; // The callback runs when the pending request finishes.
            }

            // The first caller registers the list before starting the load, so later callers find
            // it under the same lock.
            ArrayList<ResultCallback<FontResult>> newPendingReplies = new ArrayList<>();
            newPendingReplies.add(resultCB);
            pendingRequests.put(cacheKey, newPendingReplies);
        }

        final Callable<FontResult> fontLoader = new Callable<FontResult>() {
            @Override
            public FontResult call() {
                try {
                    return loadFontInternal(cacheKey, ctx, request, style);
                } catch (Throwable t) {
                    return new FontResult(-3);
                }
            }
        };

        // A null executor falls back to the shared font executor.
        if (executor == null) {
            executor = FontLoader.fontExecutor;
        }
        final ResultCallback<FontResult> reply = new ResultCallback<FontResult>() {
            @Override
            public void accept(final FontResult result) {
                final ArrayList<ResultCallback<FontResult>> replies;
                synchronized (pendingLock) {
                    replies = pendingRequests.get(cacheKey);
                    // The list may already have been removed and answered, so a second reply does
                    // nothing.
                    if (replies == null) {
                        return; // already handled the reply.
                    }
                    pendingRequests.remove(cacheKey);
                }
                // Callbacks run outside the lock, so one that starts a new fetch for this key can
                // take the lock and begin a fresh request.
                for (int i = 0; i < replies.size(); ++i) {
                    replies.get(i).accept(result);
                }
            }
        };
        RequestExecutor.execute(executor, fontLoader, reply);
        return null;
    }

    /**
     * Does not join pending asynchronous requests; each cache miss loads on its own.
     */
    public static Typeface fetchFontBlocking(
            final Context context,
            final FontRequest request,
            final FontResultReceiver callback,
            final int style,
            int timeoutMs
    ) {
        final String cacheKey = createCacheKey(request, style);
        Typeface cachedTypeface = typefaceCache.get(cacheKey);
        if (cachedTypeface != null) {
            callback.deliver(new FontResult(cachedTypeface));
            return cachedTypeface;
        }

        // A timeout of -1 loads on the calling thread with no executor and no timeout.
        if (timeoutMs == -1) {
            FontResult result = loadFontInternal(cacheKey, context, request, style);
            callback.deliver(result);
            return result.typeface;
        }

        Callable<FontResult> fontLoader = new Callable<FontResult>() {
            @Override
            public FontResult call() {
                return loadFontInternal(cacheKey, context, request, style);
            }
        };

        try {
            // Any other timeout runs the load on fontExecutor and waits up to timeoutMs for its
            // result.
            FontResult result = RequestExecutor.submit(fontExecutor, fontLoader, timeoutMs);
            callback.deliver(result);
            return result.typeface;
        } catch (InterruptedException e) {
            callback.deliver(new FontResult(-3));
            return null;
        }
    }

    /**
     * A typeface result always has status 0, and an error result always has a null typeface.
     */
    public static final class FontResult {
        public final Typeface typeface;
        public final int statusCode;

        @SuppressLint("WrongConstant")
        public boolean isSuccessful() {
            return statusCode == 0;
        }

        @SuppressLint("WrongConstant")
        public FontResult(Typeface typeface) {
            this.typeface = typeface;
            this.statusCode = 0;
        }

        public FontResult(int statusCode) {
            this.typeface = null;
            this.statusCode = statusCode;
        }
    }
}

package org.schabi.newpipe.extractor.library;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

import org.schabi.newpipe.extractor.Extractor;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

/**
 * The library extractor for online personal library (history, playlists, ...).
 */
public abstract class LibraryExtractor extends Extractor {

    /**
     * Unknown watch later count.
     */
    public static final long UNKNOWN_WATCH_LATER_COUNT = -1;

    /**
     * Unknown liked count.
     */
    public static final long UNKNOWN_LIKED_COUNT = -1;

    /**
     * LibraryInfo calls fetchPage before reading any getter, so subclasses may rely on fetched
     * data inside them. The per-section pages are requested separately through the get...Page
     * methods.
     */
    protected LibraryExtractor(final StreamingService service, final ListLinkHandler linkHandler) {
        super(service, linkHandler);
    }

    /**
     * The library itself has no name here. Each section gets its title from the matching
     * get...Name method, which subclasses must return non-null.
     */
    @Nonnull
    @Override
    public String getName() throws ParsingException {
        // LibraryInfo passes this value to its constructor as the info name.
        return "";
    }

    /**
     * Get the name of history, if any.
     *
     * @return the name of history.
     * @throws ParsingException if an error occurred while extracting.
     */
    @Nonnull
    public abstract String getHistoryName() throws ParsingException;

    /**
     * Get the history items in the library, if any.
     *
     * @return the history items in the library, if any.
     * @throws IOException if an error occurred while fetching the site.
     * @throws ExtractionException if an error occurred while extracting.
     */
    public abstract ListExtractor.InfoItemsPage<StreamInfoItem> getHistoryPage()
            throws IOException, ExtractionException;

    /**
     * Get the name of watch later, if any.
     *
     * @return the name of watch later.
     * @throws ParsingException if an error occurred while extracting.
     */
    @Nonnull
    public abstract String getWatchLaterName() throws ParsingException;

    /**
     * Get items in the watch later list, if any.
     *
     * @return the items in the watch later list, if any.
     * @throws IOException if an error occurred while fetching the site.
     * @throws ExtractionException if an error occurred while extracting.
     */
    public abstract ListExtractor.InfoItemsPage<StreamInfoItem> getWatchLaterPage()
            throws IOException, ExtractionException;

    /**
     * Get the number of watch later streams, returns {@link #UNKNOWN_WATCH_LATER_COUNT} when unknown.
     *
     * @return the number of watch later items, returns {@link #UNKNOWN_WATCH_LATER_COUNT}
     *         when unknown
     * @throws ParsingException if an error occurred while extracting.
     */
    public abstract long getWatchLaterCount() throws ParsingException;

    /**
     * Get the name of playlists, if any.
     *
     * @return the name of playlists.
     * @throws ParsingException if an error occurred while extracting.
     */
    @Nonnull
    public abstract String getPlaylistsName() throws ParsingException;

    /**
     * Get playlists, if any.
     *
     * @return the playlists, if any.
     * @throws IOException if an error occurred while fetching the site.
     * @throws ExtractionException if an error occurred while extracting.
     */
    public abstract ListExtractor.InfoItemsPage<PlaylistInfoItem> getPlaylistPage()
            throws IOException, ExtractionException;

    /**
     * Get the name of liked, if any.
     *
     * @return the name of liked.
     * @throws ParsingException if an error occurred while extracting.
     */
    @Nonnull
    public abstract String getLikedName() throws ParsingException;

    /**
     * Get liked items, if any.
     *
     * @return the liked items, if any.
     * @throws IOException if an error occurred while fetching the site.
     * @throws ExtractionException if an error occurred while extracting.
     */
    public abstract ListExtractor.InfoItemsPage<StreamInfoItem> getLikedPage()
            throws IOException, ExtractionException;

    /**
     * Get the number of liked items, returns {@link #UNKNOWN_LIKED_COUNT} when unknown.
     *
     * @return the number of liked items, returns {@link #UNKNOWN_LIKED_COUNT} when unknown
     * @throws ParsingException if an error occurred while extracting.
     */
    public abstract long getLikedCount() throws ParsingException;

    /**
     * Get the possible tags of the library, returns an empty list when not supported.
     *
     * @return the available tags, if supported
     * @throws ParsingException if an error occurred while extracting.
     */
    @Nonnull
    public List<String> getTags() throws ParsingException {
        // Default for services without tags. An empty list rather than null lets callers iterate
        // without a check, and subclasses override this only when the service exposes tags.
        return Collections.emptyList();
    }
}

/**
 * Exports the cache package. Lombok is required only at compile time.
 */
@SuppressWarnings("requires-automatic")
module com.zoho.yali.core.cache {

    requires static lombok;

    exports com.zoho.yali.core.cache;
}

package io.talvilia.client.view.spannablestream.interfacer;

/**
 * Span (style) operations of a spannable stream; Collection is the set a stream type T offers.
 */
public interface ISpanOperate {

    interface Collection<T> {
    }
}

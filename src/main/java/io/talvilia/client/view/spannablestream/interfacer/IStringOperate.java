package io.talvilia.client.view.spannablestream.interfacer;

/**
 * Text operations of a spannable stream; Collection is the set a stream type T offers.
 */
public interface IStringOperate {

    interface Collection<T> {
    }
}

package io.talvilia.client.view.spannablestream.interfacer;

/**
 * ISpannable interface,just the collection of IStringOperate and ISpanOperate.
 */
public interface ISpannable extends IStringOperate.Collection<ISpannable>
        , ISpanOperate.Collection<ISpannable> {
}

package io.talvilia.client.module.posts.adapter;

/**
 * Listener of the post screens, handed on from the posts list to its comment lists.
 */
public interface PostsListening {
}

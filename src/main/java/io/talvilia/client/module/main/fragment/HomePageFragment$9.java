package io.talvilia.client.module.main.fragment;

/**
 * Runs a moment after a door-open attempt has finished (its countdown is cancelled then) and
 * closes the entrance panel.
 */
class HomePageFragment$9 implements Runnable {
    final HomePageFragment fragment;

    HomePageFragment$9(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.cloesHead();
    }
}

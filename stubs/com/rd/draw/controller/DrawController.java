// Stand-in for PageIndicatorView's DrawController (com.romandanylyk:pageindicatorview, which no
// registry reachable here serves): only its click listener, told which dot was tapped.
package com.rd.draw.controller;

public class DrawController {

    public interface ClickListener {

        void onIndicatorClicked(int position);
    }
}

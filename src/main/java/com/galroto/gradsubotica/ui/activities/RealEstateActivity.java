package com.galroto.gradsubotica.ui.activities;

/**
 * Detail screen of a post of this category; its custom text comes from the post's News.
 */
public class RealEstateActivity extends NewsActivity {
}

package com.cybevia.utils;

import com.cybevia.R;

/**
 * Plain holder for one proposal of the vote list as filled by VoteEvolLoader.
 */
public final class VoteItem {

  String id;
  String detail;
  String votes;
  // Not yet voted here: the empty heart, filled by VoteAnimationListener once voted.
  int iconRes = R.drawable.ic_pinkheart_stroke;

  /**
   * iconRes starts as the unvoted icon, and votes is kept as text rather than as a number.
   */
  public VoteItem(String id, String detail, String votes) {
    this.id = id;
    this.detail = detail;
    this.votes = votes;
  }
}

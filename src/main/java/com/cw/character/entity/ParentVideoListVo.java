/*
 * Gives ListBean a concrete class whose element type is fixed to ParentVideo.
 */
package com.cw.character.entity;

import com.basis.entity.ParentVideo;

public class ParentVideoListVo extends ListBean<ParentVideo> {
}

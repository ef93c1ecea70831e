/*
 * Spaces RecyclerView items in groups of four by adapter position. Each item gets the full gap
 * above it and half a gap towards each neighbour inside its group, with no margin on the group's
 * outer edges.
 */
package com.syrafen.alaskapad.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration(private val space:Int,private val context: Context):RecyclerView.ItemDecoration() {
    /**
     * space is a dimension resource id, resolved to pixels once at construction.
     */
    private val spaceSize = context.resources.getDimensionPixelSize(space)
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With spaceSize 10, position 4 gets right 5 and position 5 gets left 5, so neighbours
        // meet at a 10 px gap; an odd size loses a pixel to integer halving. A view with no
        // adapter position gives -1 here, matches no branch and keeps outRect unchanged.
        when(parent.getChildAdapterPosition(view) % 4){
            0->{
                outRect.set(0,spaceSize,spaceSize/2,0)
            }
            1->{
                outRect.set(spaceSize/2,spaceSize,spaceSize/2,0)
            }
            2->{
                outRect.set(spaceSize/2,spaceSize,spaceSize/2,0)
            }
            3->{
                outRect.set(spaceSize/2,spaceSize,0,0)
            }
        }
    }
}

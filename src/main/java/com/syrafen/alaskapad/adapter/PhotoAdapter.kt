/*
 * Shows local image files loaded with Glide and lets the user toggle photos only while selectMode
 * is on. Each ImageVo's isSelect flag holds the selection. Binding turns that flag into a tinted
 * background and a visible icon, and getSelectedDatas reads the same flags back.
 */
package com.syrafen.alaskapad.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.syrafen.alaskapad.R
import com.syrafen.alaskapad.databinding.ItemPhotoBinding
import com.syrafen.alaskapad.model.vo.ImageVo
import java.io.File

class PhotoAdapter(private val datas: ArrayList<ImageVo>):RecyclerView.Adapter<PhotoAdapter.PhotoVH>() {

    private lateinit var mBinding: ItemPhotoBinding

    inner class PhotoVH(binding: ItemPhotoBinding): RecyclerView.ViewHolder(binding.root){
        val container = binding.root
        val iv = binding.iv
        val icon = binding.ivIcon
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoVH {
        mBinding = ItemPhotoBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return PhotoVH(mBinding)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: PhotoVH, position: Int) {
        Glide.with(holder.iv).load(File(datas[position].path)).into(holder.iv);
        if (datas[position].isSelect){
            holder.container.setBackgroundResource(R.color.trans_33_white)
            holder.icon.visibility = View.VISIBLE
        }else{
            holder.container.setBackgroundResource(R.color.white)
            holder.icon.visibility = View.GONE
        }
        holder.iv.setOnClickListener {
            // Taps outside select mode do nothing, so a photo's flag changes only after selectMode
            // has been set to true.
            if (!selectMode) return@setOnClickListener
            datas[position].isSelect = !datas[position].isSelect
            notifyItemChanged(position)
        }
    }

    /**
     * Returns the selected items in list order, or an empty list when none are selected.
     */
    fun getSelectedDatas():ArrayList<ImageVo>{
        val arr = arrayListOf<ImageVo>()
        datas.forEach {
            if (it.isSelect) {
                arr.add(it)
            }
        }
        return arr
    }

    /**
     * Every assignment, whether it enters or leaves select mode, clears all flags and redraws the
     * whole list, so each mode starts with nothing selected.
     */
    var selectMode = false
    set(value) {
        field = value
        datas.forEach {
            it.isSelect = false
        }
        notifyDataSetChanged()
    }

}

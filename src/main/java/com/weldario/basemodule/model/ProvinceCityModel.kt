package com.weldario.basemodule.model

import android.os.Parcelable
import com.google.gson.annotations.Expose
import kotlinx.android.parcel.Parcelize

//省市区县

@Parcelize
data class ProvinceCityModel(val id: Long, val level: Int, val name: String,
                             val parentId: Long, var subjections: List<ProvinceCityModel>,
                             @Expose(serialize = false, deserialize = false)
                             var pinyin: String = "#", //首字母
                             @Expose(serialize = false, deserialize = false)
                             var isSelect: Boolean = false) : Parcelable, Comparable<ProvinceCityModel>, Cloneable {

    public override fun clone(): ProvinceCityModel {
        // super.clone copies shallowly, so subjections is rebuilt from recursive clones to keep
        // the copy's tree separate.
        val obj = super.clone() as ProvinceCityModel
        val dd: MutableList<ProvinceCityModel> = mutableListOf()
        obj.subjections.forEach { it ->
            dd.add(it.clone())
        }
        obj.subjections = dd
        return obj
    }


    companion object {
        const val COUNTY = 0 //区县

        const val PROVINCE = 1 //省

        const val CITY = 2// 市

        const val AREA = 3//地区
    }

    /**
     * Same first letters fall back to id, and only equal ids give 0. An empty pinyin throws.
     */
    override fun compareTo(other: ProvinceCityModel): Int {
        val a1 = pinyin[0]
        val a2 = other.pinyin[0]
        // Entries starting with "#" sort after letters; two "#" entries compare by id.
        return if (a1.toString() == "#" && a2.toString() != "#") {
            1
        } else if (a2.toString() == "#" && a1.toString() != "#") {
            -1
        } else {
            val compare = a1.compareTo(a2)
            if (compare != 0) {
                compare
            } else
                id.compareTo(other.id)
        }
    }

}

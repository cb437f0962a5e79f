package com.calvotro.ibetter;

// 标记接口
public interface Marker2 {

}

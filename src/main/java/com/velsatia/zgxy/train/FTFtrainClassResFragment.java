package com.velsatia.zgxy.train;

/**
 * 面授培训班的资源页：与培训班资源页相同，数据来自面授培训班详情
 */
public class FTFtrainClassResFragment extends TrainClassResFragment {
}

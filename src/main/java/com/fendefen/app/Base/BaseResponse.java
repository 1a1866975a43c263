package com.fendefen.app.Base;

import java.io.Serializable;

/**
 * Base of reply beans that are passed between screens, so it is Serializable.
 */
public class BaseResponse implements Serializable {
}

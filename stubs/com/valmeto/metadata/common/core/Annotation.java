// Stand-in for the metadata platform's class: an annotation of a model object.
package com.valmeto.metadata.common.core;

public class Annotation {

}

/*
 * Stand-in for me.yokeyword.indexablerv.IndexableEntity (the IndexableRecyclerView library, not
 * served): the interface an item implements to be indexed by a name and its pinyin. Only the
 * members table.Store implements.
 */
package me.yokeyword.indexablerv;

public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
